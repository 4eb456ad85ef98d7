/*
 * Static helpers that convert between hex text, byte arrays, integers and packed BCD, plus a
 * table-driven 16-bit CRC. Integer conversions are big-endian unless a ByteOrder is passed in. The
 * amount, date and time helpers build BCD by formatting decimal digits as text and parsing each
 * digit pair as hexadecimal, so decimal 12 becomes byte 0x12. Several methods delegate:
 * amountToBCD uses hexStringToByteArray, byteArrayToInt uses bytetToArrayList, and the two-byte
 * int helpers go through their four-byte versions. The only shared state is constant: hex digit
 * tables, the CRC table and a fixed byte order.
 */
package com.brinevik.mpos.common;

import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class converter {
    /**
     * Spaces are removed and letters uppercased first, so "1a 2B" is read as "1A2B" and gives 1A
     * 2B, since 1*16 + 10 = 0x1A. An empty string or one of odd length gives an empty array, not
     * null.
     */
    public static byte[] hexStringToByteArray(String strHexBytes) {
        byte[] arrResult = new byte[0];

        strHexBytes = strHexBytes.replace(" ", "");
        strHexBytes = strHexBytes.toUpperCase();

        if (TextUtils.isEmpty(strHexBytes)) {
            arrResult = new byte[0];
        } else if (strHexBytes.length() % 2 != 0) {
            arrResult = new byte[0];
        } else {
            arrResult = new byte[strHexBytes.length() / 2];
            for (int i = 0; i < arrResult.length; i++) {
                // Each output byte combines two characters: the high nibble from position 2i and
                // the low nibble from position 2i+1.
                arrResult[i] = (byte) (charToByte(strHexBytes.charAt(i * 2 + 0)) * 16 + charToByte(strHexBytes.charAt(i * 2 + 1)));
            }
        }

        return arrResult;
    }

    /**
     * Produces two uppercase digits per byte with no separators, for example 0A FF gives "0AFF". A
     * null array gives "" rather than null.
     */
    public static String byteArrayToHexString(byte[] arrByte) {
        String strResult = "";

        if (arrByte != null) {
            for (int i = 0; i < arrByte.length; i++) {
                // Masking with 0xF0 before dividing keeps the nibble in 0..15 even when the byte
                // is negative.
                strResult += DIGITS_UPPER[((arrByte[i] & 0xF0) / 16)];
                strResult += DIGITS_UPPER[(arrByte[i] & 0x0F)];
            }
        }

        return strResult;
    }

    public static byte[] intToByteArray4(int iData) {
        byte[] arrByte = new byte[4];
        // Count of bytes needed to hold the value; only those low bytes are written, higher ones
        // stay zero. 0 or 0x7F gives 1 byte, 0x80 gives 2 (00 80), 0x12345678 gives 4, and a
        // negative value all 4, so -1 gives FF FF FF FF.
        int iLen = iData < 0 ? 4 : (40 - Integer.numberOfLeadingZeros(iData)) / 8;
        for (int i = 0; i < iLen; i++) {
            arrByte[3 - i] = (byte) (iData >>> (i * 8));
        }

        return arrByte;
    }

    /**
     * Keeps only the low 16 bits, big-endian. So 300 gives 01 2C, and 0x12345 gives 23 45 because
     * the high byte is dropped.
     */
    public static byte[] intToByteArray2(int iData) {
        byte[] arrByte = intToByteArray4(iData);

        return new byte[]{arrByte[2], arrByte[3]};
    }

    /**
     * Reads exactly four bytes as a big-endian int; any other length or null gives 0. A high byte
     * of 0x80 or more yields a negative result, so 80 00 00 00 gives Integer.MIN_VALUE.
     */
    public static int byteArrayToInt4(byte[] arrByte) {
        int iResult = 0;

        if (arrByte != null && arrByte.length == 4) {
            for (int i = 0; i < 4; i++) {
                iResult += (arrByte[i] & 0xFF) << ((3 - i) * 8);
            }
        }

        return iResult;
    }

    /**
     * Unboxes each element in order, so a null list or a null element throws NullPointerException;
     * ArrayListToBytes does the same.
     */
    public static byte[] getbyteFromByte(ArrayList<Byte> listByte) {
        byte[] arrResult = new byte[listByte.size()];
        for (int i = 0; i < listByte.size(); i++) {
            arrResult[i] = listByte.get(i);
        }
        return arrResult;
    }

    /**
     * With more than four bytes, the int multiplication wraps and only the last four bytes remain
     * in the result.
     */
    public static int byteArrayToInt(byte[] arrByte) {
        int iResult = 0;

        // Unsigned big-endian: 01 2C gives 300.
        if (arrByte != null && arrByte.length > 0) {
            ArrayList<Byte> listByte = bytetToArrayList(arrByte);
            for (Byte bTemp : listByte) {
                iResult = iResult * 256 + (bTemp & 0xFF);
            }
        }

        return iResult;
    }

    /**
     * Places the two bytes in the low half of a zeroed four-byte array, so the result is unsigned
     * in 0..65535; FF FF gives 65535. Any length other than 2 gives 0.
     */
    public static int byteArrayToInt2(byte[] arrByte) {
        int iResult = 0;

        if (arrByte != null && arrByte.length == 2) {
            byte[] arrTempByte = new byte[4];
            arrTempByte[2] = arrByte[0];
            arrTempByte[3] = arrByte[1];
            iResult = byteArrayToInt4(arrTempByte);
        }

        return iResult;
    }

    public static byte[] stringToBCDByteArray(String src) {
        //为空时返回null，否则生成对应的byte[]
        byte[] byteData = null;
        if (src == null || src.equals("")) {
            return byteData;
        }

        //每2个字符生成一个字节，奇数长度时末尾字符被忽略
        src = src.toUpperCase();
        // For example, "1234" gives 12 34.
        int nLen = src.length() / 2 ;

        char[] chars = src.toCharArray();
        byteData = new byte[nLen];

        for (int i = 0; i < nLen; i ++) {
            int iPos = i * 2;
            byteData[i] = (byte) (charToByte(chars[iPos]) << 4 | charToByte(chars[iPos + 1]));
        }

        return byteData;
    }

    /**
     * Looks the character up in the uppercase digit string, which is why callers uppercase their
     * input first; any other character gives -1.
     */
    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static byte[] dateTimeToByteArray(Date dtDateTime) {
        return null;
    }

    /**
     * A null array gives an empty list, not null.
     */
    public static ArrayList<Byte> bytetToArrayList(byte[] arrSrc) {
        ArrayList<Byte> arrResult = new ArrayList<Byte>();

        if (arrSrc != null) {
            for (byte bTemp : arrSrc) {
                arrResult.add(bTemp);
            }
        }

        return arrResult;
    }

    public static byte[] ArrayListToBytes(ArrayList<Byte> listByte) {
        byte[] arrResult =new byte[listByte.size()];
        for (int i =0; i<listByte.size(); i++) {
            arrResult[i] = listByte.get(i);
        }
        return arrResult;
    }


    private final static char[] DIGITS_LOWER = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Used by byteArrayToHexString to turn each nibble into a character.
     */
    private final static char[] DIGITS_UPPER = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    /**
     * Fixed to big-endian, so the two-argument int2Byte always takes its bytes from the end of the
     * buffer.
     */
    private final static ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;

    /**
     * Writes all four bytes, then keeps the last size bytes; 300 with size 2 gives 01 2C. The size
     * must lie between 0 and 4 for the copy range to be valid.
     */
    public static byte[] int2Byte(int intValue, int size) {
        ByteBuffer byteBuf = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE)
                .order(byteOrder);
        byteBuf.putInt(intValue);
        if (byteOrder == ByteOrder.BIG_ENDIAN) {
            return Arrays.copyOfRange(byteBuf.array(), byteBuf.array().length
                    - size, byteBuf.array().length);
        } else if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            return Arrays.copyOfRange(byteBuf.array(), 0, size);
        } else {
            return null;
        }

    }

    /**
     * Int转换byte，仅小端序时返回结果，其他字节序返回null
     *
     * @param intValue 要转换的整数
     * @param size     字节数
     * @param outBO    字节序
     * @return 转换后的字节数组或null
     */
    public static byte[] int2Byte(int intValue, int size, ByteOrder outBO) {
        // For example, 300 with size 2 gives 2C 01.
        ByteBuffer byteBuf = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE)
                .order(outBO);
        byteBuf.putInt(intValue);
        if (outBO == ByteOrder.LITTLE_ENDIAN) {
            // The low-order bytes come first.
            return Arrays.copyOfRange(byteBuf.array(), 0, size);
        }

        return null;
    }

    /**
     * Reads the first four bytes big-endian, and any bytes after them are ignored. An array
     * shorter than four bytes makes getInt(0) throw IndexOutOfBoundsException; 00 00 01 2C gives
     * 300.
     */
    public static int byteArray2Int(byte[] byteArray) {
        ByteBuffer byteBuf = ByteBuffer.allocate(byteArray.length).order(
                byteOrder);
        byteBuf.put(byteArray);
        return byteBuf.getInt(0);
    }

    /**
     * Same as above but with a caller-chosen order; little-endian 2C 01 00 00 gives 300.
     */
    public static int byteArray2Int(byte[] byteArray, ByteOrder inBO) {
        ByteBuffer byteBuf = ByteBuffer.allocate(byteArray.length).order(inBO);
        byteBuf.put(byteArray);
        return byteBuf.getInt(0);
    }

    /**
     * Lookup table indexed by a value from 0 to 255, as produced by crc16_byte.
     */
    private static final int[] crc16_table = {0x0000, 0xC0C1, 0xC181, 0x0140,
            0xC301, 0x03C0, 0x0280, 0xC241, 0xC601, 0x06C0, 0x0780, 0xC741,
            0x0500, 0xC5C1, 0xC481, 0x0440, 0xCC01, 0x0CC0, 0x0D80, 0xCD41,
            0x0F00, 0xCFC1, 0xCE81, 0x0E40, 0x0A00, 0xCAC1, 0xCB81, 0x0B40,
            0xC901, 0x09C0, 0x0880, 0xC841, 0xD801, 0x18C0, 0x1980, 0xD941,
            0x1B00, 0xDBC1, 0xDA81, 0x1A40, 0x1E00, 0xDEC1, 0xDF81, 0x1F40,
            0xDD01, 0x1DC0, 0x1C80, 0xDC41, 0x1400, 0xD4C1, 0xD581, 0x1540,
            0xD701, 0x17C0, 0x1680, 0xD641, 0xD201, 0x12C0, 0x1380, 0xD341,
            0x1100, 0xD1C1, 0xD081, 0x1040, 0xF001, 0x30C0, 0x3180, 0xF141,
            0x3300, 0xF3C1, 0xF281, 0x3240, 0x3600, 0xF6C1, 0xF781, 0x3740,
            0xF501, 0x35C0, 0x3480, 0xF441, 0x3C00, 0xFCC1, 0xFD81, 0x3D40,
            0xFF01, 0x3FC0, 0x3E80, 0xFE41, 0xFA01, 0x3AC0, 0x3B80, 0xFB41,
            0x3900, 0xF9C1, 0xF881, 0x3840, 0x2800, 0xE8C1, 0xE981, 0x2940,
            0xEB01, 0x2BC0, 0x2A80, 0xEA41, 0xEE01, 0x2EC0, 0x2F80, 0xEF41,
            0x2D00, 0xEDC1, 0xEC81, 0x2C40, 0xE401, 0x24C0, 0x2580, 0xE541,
            0x2700, 0xE7C1, 0xE681, 0x2640, 0x2200, 0xE2C1, 0xE381, 0x2340,
            0xE101, 0x21C0, 0x2080, 0xE041, 0xA001, 0x60C0, 0x6180, 0xA141,
            0x6300, 0xA3C1, 0xA281, 0x6240, 0x6600, 0xA6C1, 0xA781, 0x6740,
            0xA501, 0x65C0, 0x6480, 0xA441, 0x6C00, 0xACC1, 0xAD81, 0x6D40,
            0xAF01, 0x6FC0, 0x6E80, 0xAE41, 0xAA01, 0x6AC0, 0x6B80, 0xAB41,
            0x6900, 0xA9C1, 0xA881, 0x6840, 0x7800, 0xB8C1, 0xB981, 0x7940,
            0xBB01, 0x7BC0, 0x7A80, 0xBA41, 0xBE01, 0x7EC0, 0x7F80, 0xBF41,
            0x7D00, 0xBDC1, 0xBC81, 0x7C40, 0xB401, 0x74C0, 0x7580, 0xB541,
            0x7700, 0xB7C1, 0xB681, 0x7640, 0x7200, 0xB2C1, 0xB381, 0x7340,
            0xB101, 0x71C0, 0x7080, 0xB041, 0x5000, 0x90C1, 0x9181, 0x5140,
            0x9301, 0x53C0, 0x5280, 0x9241, 0x9601, 0x56C0, 0x5780, 0x9741,
            0x5500, 0x95C1, 0x9481, 0x5440, 0x9C01, 0x5CC0, 0x5D80, 0x9D41,
            0x5F00, 0x9FC1, 0x9E81, 0x5E40, 0x5A00, 0x9AC1, 0x9B81, 0x5B40,
            0x9901, 0x59C0, 0x5880, 0x9841, 0x8801, 0x48C0, 0x4980, 0x8941,
            0x4B00, 0x8BC1, 0x8A81, 0x4A40, 0x4E00, 0x8EC1, 0x8F81, 0x4F40,
            0x8D01, 0x4DC0, 0x4C80, 0x8C41, 0x4400, 0x84C1, 0x8581, 0x4540,
            0x8701, 0x47C0, 0x4680, 0x8641, 0x8201, 0x42C0, 0x4380, 0x8341,
            0x4100, 0x81C1, 0x8081, 0x4040};

    /**
     * One table step per byte: the low byte of the running CRC XOR the data byte selects an entry,
     * which is then XORed with the CRC shifted right by 8. Masking the data with 0xFF keeps the
     * index non-negative for negative bytes.
     */
    private static int crc16_byte(int old_crc, byte _data) {
        int data = _data & 0xFF;
        int TempCrc = (data ^ old_crc) & 0xff;
        TempCrc = crc16_table[TempCrc];
        old_crc = (TempCrc ^ (old_crc >> 8));
        return old_crc;
    }

    /**
     * The caller provides the starting value, so a message can be processed in chunks by passing
     * each result in as the next call's seed. With a seed in 0..0xFFFF the result stays within 16
     * bits. Each call also prints the result to standard output.
     */
    public static int getCRC16(int nCrc, byte[] data) {
        for (int i = 0; i < data.length; i++) {
            nCrc = crc16_byte(nCrc, data[i]);
        }
        System.out.println("nCrc = " + nCrc);
        return nCrc;
    }

    /**
     * Unlike byteArrayToHexString, this returns null for a null or empty array.
     */
    public static String byte2HexString(byte[] b) {
        String data = null;
        if (b != null && b.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < b.length; i++) {
                String hex = String.format("%X", b[i] & 0xFF);
                // Prefixes "000" and takes the last two characters, so "A" becomes "0A" and "FF"
                // stays "FF".
                sb.append("000".concat(hex).substring(
                        hex.length() + 3 - 2));
            }
            data = sb.toString();
        }
        return data;
    }

    /**
     * Accepts either letter case; any other character is treated as a decimal digit through c -
     * '0'.
     */
    private static int parseChar(char c) {
        if (c >= 'A' && c <= 'F') {
            return ((c - 'A') + 10) & 0xFF;
        } else if (c >= 'a' && c <= 'f') {
            return ((c - 'a') + 10) & 0xFF;
        } else {
            return (c - '0') & 0xFF;
        }
    }

    /**
     * The loop index advances by two per byte, so an odd-length string runs past the end and
     * charAt throws StringIndexOutOfBoundsException.
     */
    public static byte[] hexString2Byte(String data) {
        byte[] res = null;

        if (data.isEmpty()) {
            return res;
        }

        res = new byte[data.length() / 2];
        for (int i = 0, j = 0; i < data.length(); j++) {
            res[j] = (byte) ((parseChar(data.charAt(i++)) << 4 | parseChar(data
                    .charAt(i++))));
        }
        return res;
    }

    /**
     * amount功能：将金额由浮点型转换成BCD字节码（以分为单位，共12位数字）
     *
     * @param fAmount 金额
     * @return byte[] 转换后的BCD码
     */
    public static byte[] amountToBCD (
            float fAmount) {
        fAmount *= 100;
        // Rounded to the nearest fen, since a float such as 0.53 is a little under 53 fen. Parsing
        // the decimal digits as hex gives one BCD byte per digit pair: 12.34 becomes
        // "000000001234", bytes 00 00 00 00 12 34.
        String str = String.format("%012d", Math.round(fAmount));

        return converter.hexStringToByteArray(str);
    }

    /**
     * amount2功能：将金额（XXXX.XX）由浮点型转换成BCD字节码
     *
     * @param fAmount 金额
     * @return byte[] 转换后的BCD码，占6个字节
     */
    public static byte[] amountToBCD2(float fAmount) {
        byte[] res = new byte[6];
        // The twelve leading zeros ensure at least ten characters precede the dot, so index - 10
        // is never negative.
        String str = "000000000000" + Float.toString(fAmount);

        int position = 0;

        int index = str.indexOf(".");
        // Takes the ten integer digits nearest the dot, which become five BCD bytes. For example,
        // 12.5 gives "0000000012" and then 00 00 00 00 12.
        String sAmountA = str.substring(index - 10, index);
        String sAmountB = str.substring(index + 1, str.length());
        for (int i = 0; i < sAmountA.length(); i = i + 2, position++) {
            res[position] = (byte) (Integer.parseInt(sAmountA.substring(i, i + 2),
                    16) & 0xFF);
        }

        if (sAmountB.isEmpty())
            res[position] = (byte) (0x00);
        else {
            // 取小数部分前2位，不足2位时右侧补0
            res[position] = (byte) (0x00 | (Integer.parseInt((sAmountB + "0").substring(0,
                    2), 16) & 0xFF));
        }
        return res;
    }


    /**
     * 将String金额（XXXXXXXXXX.XX）转换成BCD字节码，金额中必须包含小数点
     *
     * @param amountStr 金额字符串
     * @return bcd码占6个字节
     */
    public static byte [] amountStringToBCD(String amountStr){
        byte[] res = new byte[6];
        // The same layout as amountToBCD2: five bytes of integer digits and one byte of fraction.
        // Without a dot, indexOf gives -1 and substring throws; "7.05" gives 00 00 00 00 07 05.
        String str = "000000000000" + amountStr;

        int position = 0 ;

        int index=str.indexOf(".");
        String sAmountA=str.substring(index-10, index);
        String sAmountB=str.substring(index+1, str.length());
        for(int i=0;i<sAmountA.length();i=i+2,position++)
            res[position]=(byte)(Integer.parseInt(sAmountA.substring(i, i+2),16)&0xFF);
        if(sAmountB.isEmpty())
            res[position]=(byte)(0x00);
        else
            res[position]=(byte)(0x00 |(Integer.parseInt((sAmountB + "0").substring(0, 2),16)&0xFF));

        return res;
    }

    public static byte[] dateToBCD(Calendar cal) {
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH从0开始
        int mon = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        // Padding and then taking the last two characters keeps two decimal digits; the year keeps
        // only its last two, and day 5 becomes "05" and then byte 0x05.
        String yearStr = "0000" + Integer.toString(year);
        String monStr = "00" + Integer.toString(mon);
        String dayStr = "00" + Integer.toString(day);

        byte[] res = {
                (byte) Integer.parseInt(yearStr.substring(yearStr.length() - 2, yearStr.length()), 16),
                (byte) Integer.parseInt(monStr.substring(monStr.length() - 2, monStr.length()), 16),
                (byte) Integer.parseInt(dayStr.substring(dayStr.length() - 2, dayStr.length()), 16),
        };

        return res;
    }

    /**
     * Same two-digit scheme as dateToBCD, using the 24-hour clock: 9:05:30 gives 09 05 30.
     */
    public static byte[] timeToBCD(Calendar cal) {
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        String hourStr = "00" + Integer.toString(hour);
        String minuteStr = "00" + Integer.toString(minute);
        String secondStr = "00" + Integer.toString(second);

        byte[] res = {
                (byte) Integer.parseInt(hourStr.substring(hourStr.length() - 2, hourStr.length()), 16),
                (byte) Integer.parseInt(minuteStr.substring(minuteStr.length() - 2, minuteStr.length()), 16),
                (byte) Integer.parseInt(secondStr.substring(secondStr.length() - 2, secondStr.length()), 16),
        };

        return res;

    }

}
