/*
 * Checks the ISO 8583 pieces: XML.getField8583 reads the field layout, Package checks values
 * against it, and Bitmap packs field presence bits. LAYOUT defines field 2 as an LLVAR number of
 * up to 19 digits and field 4 as a 12-digit BCD amount; layout builds a new stream on each call
 * because reading one moves it to its end.
 */
package com.brinevik.mpos.common.msg8583;

import com.brinevik.mpos.common.XML;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Iso8583Test {

    private static final String LAYOUT = "<ArrayOfIso8583Field>"
            + "<Iso8583Field><BitNum>2</BitNum><FieldName>PAN</FieldName><DataType>N</DataType>"
            + "<Length>19</Length><Format>LLVAR</Format><UseBcd>false</UseBcd><PadLeft>false</PadLeft></Iso8583Field>"
            + "<Iso8583Field><BitNum>4</BitNum><FieldName>Amount</FieldName><DataType>N</DataType>"
            + "<Length>12</Length><Format>None</Format><UseBcd>true</UseBcd><PadLeft>false</PadLeft></Iso8583Field>"
            + "</ArrayOfIso8583Field>";

    private static InputStream layout() {
        return new ByteArrayInputStream(LAYOUT.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void layoutIsReadFromXml() {
        List<Field> fields = XML.getField8583(layout());
        assertEquals(2, fields.size());
        Field amount = fields.get(1);
        assertEquals(4, amount.getBitNum());
        assertEquals("Amount", amount.getFieldName());
        assertEquals(DataType.N, amount.getDataType());
        assertEquals(12, amount.getLength());
        assertEquals(Format.None, amount.getFormat());
        assertTrue(amount.isBcdCode());
    }

    @Test
    public void bcdFieldTakesEveryValueThatFits() {
        Package pkg = new Package(layout());
        assertTrue(pkg.setString(4, "000000001250", (byte) 0));
        assertTrue(pkg.setString(4, "000000000099", (byte) 0));
        // A 4-digit value is accepted for the 12-digit field, while 14 digits exceed it.
        assertTrue(pkg.setString(4, "1250", (byte) 0));
        assertFalse(pkg.setString(4, "00000000001250", (byte) 0));
        assertTrue(pkg.setString(2, "6222021234567890", (byte) 0));
        // Bit 3 has no entry in the layout, so setting it fails.
        assertFalse(pkg.setString(3, "000000", (byte) 0));
    }

    @Test
    public void bitmapReadsBackTheBitThatWasSet() {
        Bitmap bitmap = new Bitmap(12);
        // Room for 12 bits rounds up to 16, two whole bytes.
        assertEquals(16, bitmap.getMapLen());
        bitmap.setBitMap(2, true);
        bitmap.setBitMap(16, true);
        assertTrue(bitmap.getBitMap(2));
        assertFalse(bitmap.getBitMap(1));
        assertFalse(bitmap.getBitMap(3));
        assertTrue(bitmap.getBitMap(16));
        // Bits count from 1 at the high end of the first byte: bit 2 is 0x40, and bit 16 is the
        // low bit of the second byte, 0x01.
        assertArrayEquals(new byte[]{0x40, 0x01}, bitmap.getBitMap());
    }
}
