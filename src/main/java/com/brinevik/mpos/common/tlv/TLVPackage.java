/*
 * Encodes and decodes a flat sequence of BER-style TLV elements, held as TLVModel items in this
 * list. parseArgs turns a byte array into items one top-level element at a time, reading tag, then
 * length, then value through getOneTLV. Nested elements stay as raw bytes in the parent's value,
 * and a caller parses them with another package. bulidArgs writes each item's stored tag, length
 * and value bytes back out in list order. Decode failures are reported by setting the inherited
 * error.
 */
package com.brinevik.mpos.common.tlv;

import com.brinevik.mpos.common.converter;
import com.brinevik.mpos.common.error.TLVError;
import com.brinevik.mpos.common.error.args.ArgeError;
import com.brinevik.mpos.datamodels.BaseArgs;
import com.brinevik.mpos.enumdatas.LoadMode;

import java.util.ArrayList;
import java.util.Collections;

/**
 * TLV解包类,
 * 每次只解析1层数据,
 * 出现子节点数据时,根据返回的子节点二进制包继续解析,
 * 依次循环解析.
 */
public class TLVPackage extends BaseArgs<TLVModel> {
    private static final long serialVersionUID = 1L;

    public TLVPackage() {
        // MULTITERM makes the inherited add append, so parsing keeps every element instead of only
        // the last.
        setLoadMode(LoadMode.MULTITERM);
    }

    private boolean isFatherTag(byte buf) {
        // Bit 0x20 of the first tag byte marks a constructed tag whose value holds child TLVs.
        return (buf & 0x20) == 0x20;
    }

    // 判断Tag标签是否后面还有字节;
    private boolean isTagFirstHasNext(byte buf) {
        // When the low five bits are all set, as in 0x9F, at least one more tag byte follows.
        return (buf & 0x1f) == 0x1f;
    }

    // 判断Tag标签是否后面还有字节;
    private boolean isTagNextHasNext(byte buf) {
        // A later tag byte continues the tag only when bit 7 is set and some lower bit is nonzero;
        // 0x06 in 9F 06 ends it.
        return (buf & 0x80) == 0x80 && (buf & 0x7f) > 0;
    }

    // 判断Len 是否后面还有其他字节 ( bit7=1)
    private boolean isLenHasNext(byte buf) {
        return (buf & 0x80) == 0x80;
    }

    // 获取Len 后面字节的数量 ( bit7=1 时后面字节数量为 bit6~bit0的数值)
    private int getLenByteUsed(byte buf) {
        return buf & 0x7f;
    }

    // 字节数组长度转换
    public static int getTLVLenByteArray2Int(byte[] buf) {
        // Empty input yields -1, which getOneTLV_V treats as an error. A single byte is returned
        // as a signed Java byte, so 0x45 gives 69.
        if (buf.length < 1) {
            return -1;
        } else if (buf.length == 1) {
            return buf[0];
        } else {
            // For the long form the lead byte (0x80 plus count) is zeroed in place, so only the
            // following bytes feed converter.byteArrayToInt. This changes the caller's array,
            // including one stored in a TLVModel.
            buf[0] = (byte) 0x00;
            return converter.byteArrayToInt(buf);
        }
    }

    // 长度转数组
    public static byte[] setTLVLenInt2ByteArray(int len) {
        // 0..127 fits in one byte. Larger values are 0x80 plus the byte count, followed by the
        // value big-endian. For example, 300 gives 82 01 2C.
        if (len < 0) {
            return null;
        } else if (len <= 0x7f) {
            return new byte[]{(byte) len};
        } else {
            ArrayList<Byte> buf = new ArrayList<Byte>();
            // Collects bytes least significant first, then reverses them and prepends the count
            // marker.
            while (len > 0) {
                buf.add((byte) (len % 0x100));
                len = len / 0x100;
            }
            Collections.reverse(buf);
            buf.add(0, (byte) (0x80 + buf.size()));
            return converter.ArrayListToBytes(buf);
        }
    }

    //根据长度 删除list开头的数据  size:删除的数据长度
    private void removeListData(ArrayList<Byte> buf, int size) {
        // Removes from the front one element at a time, and each removal shifts the rest of the
        // list.
        for (int i = 0; i < size; i++) {
            buf.remove(0);
        }
    }

    // 解析出一个完整的TLV
    private TLVModel getOneTLV(ArrayList<Byte> buf) {
        // A fresh model starts with bytesUsed 0, so each part reads from the list's head;
        // parseArgs removes consumed bytes before the next call. If any part fails, the result is
        // null and the error is already set.
        TLVModel tlv = new TLVModel();
        if (!getOneTLV_T(buf, tlv)) {
            return null;
        }
        if (!getOneTLV_L(buf, tlv)) {
            return null;
        }
        if (!getOneTLV_V(buf, tlv)) {
            return null;
        }
        return tlv;
    }

    // 解析TLV包数据 Tag
    private boolean getOneTLV_T(ArrayList<Byte> buf, TLVModel tlv) {
        ArrayList<Byte> temp_tag = new ArrayList<Byte>();
        int temp_offset = tlv.bytesUsed;
        if (temp_offset >= buf.size()) {
            setError(TLVError.TLV_DECODE_ERROR);
            return false;
        }

        //这个tag是否有子节点;
        tlv.setIsFather(isFatherTag(buf.get(temp_offset)));
        temp_tag.add(buf.get(temp_offset++));
        // Example: for 9F 06 it reads 9F, sees low bits 1F, then reads 06, whose clear bit 7 ends
        // the loop, giving a 2-byte tag. Running out of input mid-tag is a decode error.
        if (isTagFirstHasNext(buf.get(temp_offset - 1))) {
            do {
                if (temp_offset < buf.size()) {
                    temp_tag.add(buf.get(temp_offset++));
                } else {
                    setError(TLVError.TLV_DECODE_ERROR);
                    return false;
                }
            }
            while (isTagNextHasNext(buf.get(temp_offset - 1)));
        }
        tlv.setTag(converter.getbyteFromByte(temp_tag));
        tlv.bytesUsed += temp_tag.size();
        return true;
    }

    // 解析TLV包数据 Len
    private boolean getOneTLV_L(ArrayList<Byte> buf, TLVModel tlv) {
        ArrayList<Byte> temp_len = new ArrayList<Byte>();
        int temp_offset = tlv.bytesUsed;
        if (temp_offset >= buf.size()) {
            setError(TLVError.TLV_DECODE_ERROR);
            return false;
        }
        temp_len.add(buf.get(temp_offset));
        // Long form: the low seven bits say how many length bytes follow, so 81 C8 stores both
        // bytes and means 200. The stored length keeps the marker byte, so bytesUsed counts it
        // too.
        if (isLenHasNext(buf.get(temp_offset))) {
            temp_offset++;
            int len_byte_used = getLenByteUsed(buf.get(temp_offset - 1));
            if ((temp_offset + len_byte_used) <= buf.size()) {
                for (int i = 0; i < len_byte_used; i++) {
                    temp_len.add(buf.get(temp_offset++));
                }
            } else {
                setError(TLVError.TLV_DECODE_ERROR);
                return false;
            }
        }
        tlv.setLen(converter.getbyteFromByte(temp_len));
        tlv.bytesUsed += temp_len.size();
        return true;
    }

    // 解析TLV包数据 Value
    private boolean getOneTLV_V(ArrayList<Byte> buf, TLVModel tlv) {
        // The value must fit in the bytes left after tag and length; a negative or too large
        // length sets the decode error.
        int len = getTLVLenByteArray2Int(tlv.getLen());
        if (len >= 0 && len <= buf.size() - tlv.bytesUsed) {
            byte[] temp_value = new byte[len];
            int temp_offset = tlv.bytesUsed;
            for (int i = 0; i < len; i++) {
                temp_value[i] = buf.get(temp_offset++);
            }
            // setValue re-encodes the length from this value's size, replacing the parsed Len
            // array that getTLVLenByteArray2Int zeroed.
            tlv.setValue(temp_value);
            tlv.bytesUsed += temp_value.length;
        } else {
            setError(TLVError.TLV_DECODE_ERROR);
            return false;
        }
        return true;
    }

    // TLV 打包 - 单个数据
    private boolean setOneTLV(TLVModel tlv, ArrayList<Byte> buf) {
        // Tag, then length, then value are appended directly to buf; none of the parts reports
        // failure, so this returns true.
        if (!setOneTLV_T(tlv, buf)) {
            return false;
        }
        if (!setOneTLV_L(tlv, buf)) {
            return false;
        }
        if (!setOneTLV_V(tlv, buf)) {
            return false;
        }
        return true;
    }

    // 打包 TAG
    private boolean setOneTLV_T(TLVModel tlv, ArrayList<Byte> buf) {
        buf.addAll(converter.bytetToArrayList(tlv.getTag()));
        return true;
    }

    // 打包 Len
    private boolean setOneTLV_L(TLVModel tlv, ArrayList<Byte> buf) {
        buf.addAll(converter.bytetToArrayList(tlv.getLen()));
        return true;
    }

    // 打包 Value
    private boolean setOneTLV_V(TLVModel tlv, ArrayList<Byte> buf) {
        buf.addAll(converter.bytetToArrayList(tlv.getValue()));
        return true;
    }


    // <editor-fold defaultstate="collapsed" desc=" Override ">
    //验证数据的完整性
    @Override
    public boolean checkArgs() {
        // Every item needs a non-empty tag, length and value.
        for (TLVModel item : this) {
            if (item.getTag().length == 0 || item.getLen().length == 0) {
                return false;
            } else if (item.getTag().length != 0 && item.getLen().length != 0 && item.getValue().length == 0) {
                return false;
            }
        }
        return true;
    }

    //打包TLV包数据
    @Override
    public byte[] bulidArgs() {
        // Stored bytes are written as they are, so a length set without setValue goes out
        // unchanged.
        ArrayList<Byte> buf = new ArrayList<Byte>();
        for (TLVModel item : this) {
            if (!setOneTLV(item, buf)) {
                return null;
            }
        }
        return converter.ArrayListToBytes(buf);
    }

    // 解析多组(无限组) TLV 封包数据
    public boolean parseArgs(byte[] _buf) {
        // Earlier items are cleared first. Each loop decodes one top-level element from the head
        // of buf, adds its byte count to bytesUsed and removes those bytes, stopping once all
        // input is consumed.
        ArrayList<Byte> buf = converter.bytetToArrayList(_buf);
        clear();
        int bytesUsed = 0;
        int size = buf.size();
        while (size > bytesUsed) {
            TLVModel tlvBaseEntity = getOneTLV(buf);
            // A failed decode returns null with the error set, so this check has to come before
            // bytesUsed is read.
            if (!getError().equals(ArgeError.ARGS_NO_ERROR)) {
                return false;
            }
            bytesUsed += tlvBaseEntity.bytesUsed;
            removeListData(buf, tlvBaseEntity.bytesUsed);
            if (getError().getErrorCode() != TLVError.ARGS_NO_ERROR.getErrorCode()) {
                clear();
                return false;
            } else {
                add(tlvBaseEntity);
            }
        }
        return true;
    }
    // </editor-fold>


    public TLVModel getTLVEntityByStringTag(String string) {
        for (TLVModel item : this) {
            // Tags compare as hex text with spaces stripped and case ignored, so "9F 06" and
            // "9f06" find the same item. The first match wins, and no match gives null.
            String stag = item.getStringTag().replace(" ", "").toUpperCase();
            if (stag.compareTo(string.replace(" ", "").toUpperCase()) == 0) {
                return item;
            }
        }
        return null;
    }

}
