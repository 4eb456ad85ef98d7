/*
 * Checks the shared codecs: converter's hex, BCD and integer helpers, the CRC functions,
 * LKmPosProtocol framing and TLVPackage. Protocol tests build a frame with BuildBuffer, feed it
 * back through ParseBuffer, and use getError to tell a missing buffer, a short or mislabelled one
 * and a bad checksum apart. Going by the expected bytes, the 12-byte frame header is 5A00, the
 * CRC-16, the total length, the command id and a 4-byte data length.
 */
package com.brinevik.mpos.common;

import com.brinevik.mpos.common.error.service.CommondError;
import com.brinevik.mpos.common.tlv.TLVModel;
import com.brinevik.mpos.common.tlv.TLVPackage;
import com.brinevik.mpos.protocol.LKmPosProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CodecTest {

    private static byte[] hex(String s) {
        return converter.hexStringToByteArray(s);
    }

    @Test
    public void converterReadsAndWritesHexBcdAndNumbers() {
        // Hex parsing accepts lower case and skips spaces.
        assertArrayEquals(new byte[]{0x1A, 0x2B}, hex("1a 2B"));
        assertEquals("1A2B", converter.byteArrayToHexString(new byte[]{0x1A, 0x2B}));
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.DECEMBER, 7, 9, 5, 30);
        // Dates become YYMMDD and times HHMMSS, two digits per byte.
        assertArrayEquals(hex("261207"), converter.dateToBCD(day));
        assertArrayEquals(hex("090530"), converter.timeToBCD(day));
        // 12.34 is 1234 fen, written as 12 BCD digits in 6 bytes.
        assertArrayEquals(hex("000000001234"), converter.amountToBCD(12.34f));
        assertEquals(300, converter.byteArrayToInt(hex("012C")));
        // Three bytes are read as an unsigned big-endian value, so the leading FF is not taken as
        // a sign.
        assertEquals(0xFF8001, converter.byteArrayToInt(hex("FF8001")));
        assertEquals(0x01020304, converter.byteArray2Int(hex("01020304")));
        assertEquals(0x01020304, converter.byteArray2Int(hex("04030201"), java.nio.ByteOrder.LITTLE_ENDIAN));
        assertArrayEquals(hex("0201"), converter.int2Byte(0x0102, 2, java.nio.ByteOrder.LITTLE_ENDIAN));
    }

    @Test
    public void amountToBcdRoundsToTheNearestFen() {
        // 0.53f is stored just below 0.53, so truncating would give 52; the expected 53 requires
        // rounding.
        assertArrayEquals(hex("000000000053"), converter.amountToBCD(0.53f));
        assertArrayEquals(hex("000000002001"), converter.amountToBCD(20.01f));
    }

    @Test
    public void crcIsTheStandardCrc16InTwoBytes() {
        // 123456789 is the usual check input for CRC algorithms.
        assertArrayEquals(hex("BB3D"), CRC.getCRC16("123456789".getBytes()));
        assertArrayEquals(hex("CBF43926"), CRC.getCRC32("123456789".getBytes()));
        // a frame whose CRC-16 is FFF2, from the high range a negative short used to lose
        LKmPosProtocol echo = new LKmPosProtocol();
        echo.Args.setCmdId(0x0004);
        echo.Args.setCmdData("ping1040".getBytes());
        byte[] frame = echo.BuildBuffer();
        // Length 0014 is 20, the 12 header bytes plus 8 data bytes; then command 0004 and data
        // length 00000008.
        assertArrayEquals(hex("5A00FFF20014000400000008"), java.util.Arrays.copyOf(frame, 12));

        LKmPosProtocol parsed = new LKmPosProtocol();
        assertTrue(parsed.ParseBuffer(frame.clone()));
        // Round trip: the parsed data and command id match what was built.
        assertEquals("ping1040", new String(parsed.Args.getCmdData()));
        assertTrue(parsed.Args.equalsCmdId(0x0004));
    }

    @Test
    public void protocolRejectsShortWrongLengthAndBadCrcFrames() {
        LKmPosProtocol p = new LKmPosProtocol();
        assertFalse(p.ParseBuffer(null));
        assertEquals(CommondError.COM_TIMEOUT, p.getError());
        assertFalse(p.ParseBuffer(hex("5A00000000")));
        assertEquals(CommondError.COM_DATA_ERROR, p.getError());
        // Length field 000D says 13 bytes but only 12 are given, so this is a data error and not a
        // CRC error.
        assertFalse(p.ParseBuffer(hex("5A000000000D000400000000")));
        assertEquals(CommondError.COM_DATA_ERROR, p.getError());
        // Length 000C matches the buffer, so the wrong CRC 1234 is what fails.
        assertFalse(p.ParseBuffer(hex("5A001234000C000400000000")));
        assertEquals(CommondError.COM_CRC_ERROR, p.getError());
    }

    @Test
    public void tlvBuildsAndParsesShortAndLongLengths() {
        TLVPackage pkg = new TLVPackage();
        TLVModel small = new TLVModel();
        small.setTag("5A");
        small.setValue("6222021234567890");
        pkg.add(small);
        TLVModel big = new TLVModel();
        big.setTag("9F06");
        big.setValue(new byte[300]);
        pkg.add(big);
        byte[] built = pkg.bulidArgs();
        // 5A 08 then 8 bytes, since the 16-digit value packs two digits per byte; 9F06 82 012C
        // uses the long length form, 82 meaning two length bytes follow, for 300.
        assertEquals("5A086222021234567890" + "9F0682012C", converter.byteArrayToHexString(java.util.Arrays.copyOf(built, 15)));

        TLVPackage parsed = new TLVPackage();
        assertTrue(parsed.parseArgs(built));
        assertEquals(2, parsed.size());
        // Lookups ignore case and spaces in the tag.
        assertEquals("6222021234567890", parsed.getTLVEntityByStringTag("5a").getStringValue());
        assertEquals(300, parsed.getTLVEntityByStringTag("9F 06").getValue().length);
        // Declares 8 value bytes but holds 1, so parsing fails.
        assertFalse(new TLVPackage().parseArgs(hex("5A0812")));
    }
}
