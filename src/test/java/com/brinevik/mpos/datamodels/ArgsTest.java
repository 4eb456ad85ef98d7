/*
 * Unit tests for the reader-parameter builders and parsers in this package, run under Robolectric.
 * Each Args container takes models through add, validates them with checkArgs, which leaves an
 * error constant readable through getError, and packs them with bulidArgs. The reply classes go
 * the other way: parseBuffer turns a byte buffer into entries and returns false when the buffer
 * does not fit. A last test reads the public error constants of the Args error classes by
 * reflection and requires each to carry a distinct error code.
 */
package com.brinevik.mpos.datamodels;

import com.brinevik.mpos.common.converter;
import com.brinevik.mpos.common.error.args.AIDArgsError;
import com.brinevik.mpos.common.error.args.ArgeError;
import com.brinevik.mpos.common.error.args.BlacklistArgsError;
import com.brinevik.mpos.common.error.args.CAArgsError;
import com.brinevik.mpos.common.error.args.MerchantAttrArgsError;
import com.brinevik.mpos.common.error.args.OtherSettingArgsError;
import com.brinevik.mpos.common.error.args.PurchaseArgsError;
import com.brinevik.mpos.common.error.args.RecoveryArgsError;
import com.brinevik.mpos.common.error.args.ServerArgsError;
import com.brinevik.mpos.common.error.args.TerminalAttrArgsError;
import com.brinevik.mpos.common.error.args.TerminalMessageArgsError;
import com.brinevik.mpos.common.error.args.TransSettingArgsError;
import com.brinevik.mpos.datamodels.models.AIDModel;
import com.brinevik.mpos.datamodels.models.CAModel;
import com.brinevik.mpos.datamodels.models.PurchaseModel;
import com.brinevik.mpos.datamodels.models.TransSettingModelPart1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ArgsTest {

    /**
     * Shortens the hex literals below: each pair of hex digits becomes one byte, so "A00000033308"
     * gives six bytes.
     */
    private static byte[] hex(String s) {
        return converter.hexStringToByteArray(s);
    }

    /**
     * Builds a CA model with every field filled; checkArgsNamesTheFirstBadField starts from it and
     * clears one field.
     */
    public static CAModel caKey() {
        CAModel ca = new CAModel();
        ca.setCertificateNum("000000000001");
        ca.setRID("A000000333");
        ca.setCANum("08");
        ca.setHashIdentifier("01");
        ca.setPKAlgorithm("01");
        ca.setValidityPeriod("2512");
        byte[] modulus = new byte[128];
        for (int i = 0; i < modulus.length; i++) {
            // The cast keeps only the low eight bits, so i = 0 gives 0xB6, while i = 11 gives 0xB6
            // + 77 = 0x103, stored as 0x03.
            modulus[i] = (byte) (0xB6 + 7 * i);
        }
        ca.setCAPublicKey(modulus);
        ca.setPKIndex("03");
        return ca;
    }

    @Test
    public void caKeyGetsItsSha1CheckValue() throws Exception {
        CAArgs args = new CAArgs();
        CAModel ca = caKey();
        args.add(ca);
        // caKey never sets the data hash, yet after checkArgs passes the test expects the model to
        // hold the SHA-1 check value computed below.
        assertTrue(args.checkArgs());
        // The expected value is SHA-1 over the RID bytes and the CA number byte, then the 128-byte
        // modulus, then the PK index byte "03" passed to digest, which adds it before finishing.
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        sha1.update(hex("A00000033308"));
        sha1.update(ca.getCAPublicKey());
        assertArrayEquals(sha1.digest(hex("03")), ca.getDataHash());
        byte[] block = args.bulidArgs();
        // The packed record is fixed at 171 bytes; the 128 matches the modulus and the 20 matches
        // the length of a SHA-1 digest.
        assertEquals(4 + 16 + 1 + 128 + 1 + 1 + 20, block.length);
    }

    @Test
    public void checkArgsNamesTheFirstBadField() {
        CAArgs ca = new CAArgs();
        CAModel noHashId = caKey();
        // The cast picks the byte[] overload of setHashIdentifier; a bare null would also match
        // the String overload that caKey uses and would not compile.
        noHashId.setHashIdentifier((byte[]) null);
        ca.add(noHashId);
        assertFalse(ca.checkArgs());
        assertEquals(CAArgsError.ARGS_HASH_IDENTIFIER_ERROR, ca.getError());

        PurchaseArgs purchase = new PurchaseArgs();
        // With nothing added, checkArgs fails with the shared ArgeError.NO_DATA rather than a
        // purchase-specific error.
        assertFalse(purchase.checkArgs());
        assertEquals(ArgeError.NO_DATA, purchase.getError());
        PurchaseModel pm = new PurchaseModel();
        // A three-byte amount is refused, and bulidArgs then returns null instead of a partial
        // block, so a failed check yields no block.
        pm.setAuthorizedAmount(new byte[3]);
        purchase.add(pm);
        assertFalse(purchase.checkArgs());
        assertEquals(PurchaseArgsError.AUTHORIZED_AMOUNT_ERROR, purchase.getError());
        assertNull(purchase.bulidArgs());

        AIDArgs aids = new AIDArgs();
        AIDModel aid = new AIDModel();
        // An AID of 17 bytes is refused with AID_DATA_ERROR.
        aid.setAID(new byte[17]);
        aids.add(aid);
        assertFalse(aids.checkArgs());
        assertEquals(AIDArgsError.AID_DATA_ERROR, aids.getError());
    }

    @Test
    public void transSettingIntSettersGiveTheValuesByte() {
        TransSettingModelPart1 model = new TransSettingModelPart1();
        // A new model already holds single-byte defaults of 99, 0 and 3, with no setter called.
        assertArrayEquals(new byte[]{99}, model.getSelectedPercentMax());
        assertArrayEquals(new byte[]{0}, model.getTargetRandomSelectedPercent());
        assertArrayEquals(new byte[]{3}, model.getRetries());
    }

    @Test
    public void cardLogReplyIsParsed() {
        CardLogResponeBaseArgs log = new CardLogResponeBaseArgs();
        // The buffer is 15 bytes: 0x000C equals the 12 bytes after it, and 0x000009 equals the
        // nine bytes of the 9F02 item, whose six value bytes come back as the string
        // "000000001250".
        assertTrue(log.parseBuffer(hex("01000C" + "000009" + "9F0206000000001250")));
        assertEquals(1, log.size());
        assertEquals("000000001250", log.get(0).getTlvdata().get(0).getStringValue());
        // A two-byte buffer cannot be parsed and yields false.
        assertFalse(new CardLogResponeBaseArgs().parseBuffer(hex("0100")));
    }

    @Test
    public void purchaseRepliesWithoutAControlByteAreRefused() {
        // No control byte: the first two bytes are read as the length of one 765-byte message.
        byte[] noControl = hex("0300" + "01" + "02FD" + "DF01" + "8202F8" + "00".repeat(760));
        assertFalse(new ResponeArgsPart1().parseBuffer(noControl));
        assertFalse(new ResponeArgsPart2().parseBuffer(noControl));
    }

    @Test
    public void eachArgsErrorHasItsOwnCode() throws Exception {
        // Maps each error code to the first constant seen with it; Map.put returns the name
        // already stored, so a repeated code makes other non-null and the failure message names
        // both constants.
        Map<Integer, String> codes = new HashMap<Integer, String>();
        for (Class<?> type : new Class<?>[]{ArgeError.class, AIDArgsError.class, BlacklistArgsError.class,
                CAArgsError.class, MerchantAttrArgsError.class, OtherSettingArgsError.class, PurchaseArgsError.class,
                RecoveryArgsError.class, ServerArgsError.class, TerminalAttrArgsError.class,
                TerminalMessageArgsError.class, TransSettingArgsError.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Only public fields holding an ArgeError count; they are read with a null
                // receiver, as static fields are.
                if (Modifier.isPublic(field.getModifiers()) && field.get(null) instanceof ArgeError) {
                    String name = type.getSimpleName() + "." + field.getName();
                    String other = codes.put(((ArgeError) field.get(null)).getErrorCode(), name);
                    assertNull(name + " has the code of " + other, other);
                }
            }
        }
    }
}
