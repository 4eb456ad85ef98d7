/*
 * Loads master and session keys through MPOSControl and checks both the listener answers and the
 * keys the reader stored. The local 3DES helper computes the expected check values, the first 4
 * bytes of encrypting eight zero bytes under a key, and also wraps the PIN key under MASTER so it
 * can be sent in cipher form. Each call gets its own Outcome, and in the first test the security
 * module is reset before any key is loaded. The second test separates bad inputs that fail before
 * the call returns from those the reader rejects.
 */
package com.brinevik.mpos.business.control;

import com.brinevik.mpos.common.converter;
import com.brinevik.mpos.enumdatas.KeyPurpose;
import com.lk.qf.pay.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import standin.CardReader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class KeysTest {

    /**
     * Double-length 16-byte key, used as the master key and, in encrypt, as the key that wraps the
     * PIN key.
     */
    private static final byte[] MASTER = converter.hexStringToByteArray("0123456789ABCDEFFEDCBA9876543210");

    private static byte[] encrypt(byte[] key, byte[] data) throws Exception {
        // Double-length key K1K2 as the 3DES key K1K2K1.
        byte[] k1k2k1 = Arrays.copyOf(key, 24);
        // Copies K1 into bytes 16 to 23, which copyOf had left as zeros.
        System.arraycopy(key, 0, k1k2k1, 16, 8);
        // NoPadding means data must be a multiple of 8 bytes; every call here passes 8 or 16.
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k1k2k1, "DESede"));
        return cipher.doFinal(data);
    }

    @Test
    public void masterAndSessionKeysReachTheReader() throws Exception {
        CardReader reader = Host.connectedReader("LK2001-00aF");
        MPOSControl mpos = MPOSControl.getInstance();
        Outcome reset = new Outcome();
        mpos.resetSME(reset.asSme());
        assertEquals(Boolean.TRUE, reset.awaitSucc());

        Outcome master = new Outcome();
        mpos.loadMasterKey(MASTER, null, master.asMasterKey());
        byte[] kcv = (byte[]) master.awaitSucc();
        // Expected check value: the first 4 bytes of the 3DES encryption of 8 zero bytes under
        // MASTER.
        assertArrayEquals(Arrays.copyOf(encrypt(MASTER, new byte[8]), 4), kcv);
        // The clear master key must not appear in hex in any log line written so far.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(converter.byteArrayToHexString(MASTER)));
        }
        Map<String, Object> other = new HashMap<String, Object>();
        other.put("OldKeyIndex", 0);
        // NewKeyIndex is given as the string "3" and OldKeyIndex as an int, yet the key lands in
        // slot 3, so both forms are accepted.
        other.put("NewKeyIndex", "3");
        other.put("KeyData", MASTER);
        Outcome master3 = new Outcome();
        mpos.loadMasterKey(other, master3.asMasterKey());
        master3.awaitSucc();
        assertArrayEquals(MASTER, reader.masterKeys.get(3));

        byte[] pinKey = converter.hexStringToByteArray("11223344556677888877665544332211");
        byte[] pinKcv = Arrays.copyOf(encrypt(pinKey, new byte[8]), 4);
        Outcome pin = new Outcome();
        // The PIN key goes in encrypted under MASTER with isEncrypt true; the reader is expected
        // to end up with the clear pinKey, and the success answer is the check value.
        mpos.loadPINSessionKey(encrypt(MASTER, pinKey), pinKcv, true, pin.asSessionKey());
        assertArrayEquals(pinKcv, (byte[]) pin.awaitSucc());
        assertArrayEquals(pinKey, reader.sessionKeys.get(KeyPurpose.PIN_ENCRYPTION_KEY.getCode()));

        byte[] macKey = converter.hexStringToByteArray("0123456789ABCDEF");
        Outcome mac = new Outcome();
        // The MAC key is 8 bytes, sent in clear with no check value.
        mpos.loadMACSessionKey(macKey, null, false, mac.asSessionKey());
        mac.awaitSucc();
        assertArrayEquals(macKey, reader.sessionKeys.get(KeyPurpose.MAC_CALCULATING_KEY.getCode()));
        Outcome data = new Outcome();
        mpos.loadDataSessionKey(pinKey, null, false, data.asSessionKey());
        data.awaitSucc();
        assertArrayEquals(pinKey, reader.sessionKeys.get(KeyPurpose.DATA_ENCRYPTION_KEY.getCode()));
    }

    @Test
    public void badInputAndMissingKeysFail() throws Exception {
        Host.connectedReader("LK2001-00aF");
        MPOSControl mpos = MPOSControl.getInstance();
        Map<String, Object> noKey = new HashMap<String, Object>();
        noKey.put("MainIndex", 0);
        noKey.put("SessionIndex", 1);
        noKey.put("KeyPurpose", KeyPurpose.MAC_CALCULATING_KEY);
        noKey.put("IsEncrypt", false);
        Outcome session = new Outcome();
        mpos.loadSessionKey(noKey, session.asSessionKey());
        // With no KeyData in the map the call fails before returning and hands back the same map
        // object as fail data.
        assertSame(noKey, session.failData);
        Outcome master = new Outcome();
        mpos.loadMasterKey(null, null, master.asMasterKey());
        assertEquals("Some input param is null... ...", master.fail);

        Outcome noMaster = new Outcome();
        // This test loads no master key, so the reader answers that it has none.
        mpos.loadPINSessionKey(MASTER, null, true, noMaster.asSessionKey());
        assertEquals("STS_SME_NO_MASTER_KEY", noMaster.awaitFail());
        Outcome wrongCheck = new Outcome();
        // A check value that does not match the clear MAC key makes the reader report a generic
        // failure.
        mpos.loadMACSessionKey(MASTER, new byte[]{1, 2, 3, 4}, false, wrongCheck.asSessionKey());
        assertEquals("STS_SME_FAILURE", wrongCheck.awaitFail());
    }
}
