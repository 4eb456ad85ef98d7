/*
 * Robolectric tests of MPOSControl's DES and MAC calls. One test runs them against a connected
 * reader and checks known results, including the failure code before a MAC session key is loaded.
 * The other checks that malformed key or data input fails without any reader.
 */
package com.brinevik.mpos.business.control;

import com.brinevik.mpos.common.converter;
import com.brinevik.mpos.enumdatas.MacType;
import com.lk.qf.pay.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

    /**
     * An 8-byte key; the DES test below uses it doubled to 16 bytes.
     */
    private static final byte[] KEY = converter.hexStringToByteArray("0123456789ABCDEF");
    /**
     * Exactly one 8-byte block, so the DES and MAC results can be compared with one another.
     */
    private static final byte[] NOW_IS_T = "Now is t".getBytes();

    private static Map<String, Object> macInput(byte[] data) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("KeyIndex", 1);
        map.put("MacType", MacType.MAC_X919);
        map.put("Data", data);
        return map;
    }

    @Test
    public void desAndMacAreComputedByTheReader() throws Exception {
        Host.connectedReader("LK2001-00aF");
        MPOSControl mpos = MPOSControl.getInstance();
        // FIPS 81: DES with 0123456789ABCDEF turns "Now is t" into 3FA40E8A984D4815
        Outcome des = new Outcome();
        // Both halves of the 16-byte key are equal, and the expected block is the single-DES
        // result under that half.
        mpos.calcDES(converter.hexStringToByteArray("0123456789ABCDEF0123456789ABCDEF"), NOW_IS_T, des.asDefault());
        assertEquals("3FA40E8A984D4815", converter.byteArrayToHexString((byte[]) des.awaitSucc()));

        Outcome noMacKey = new Outcome();
        mpos.calcMAC(macInput(NOW_IS_T), noMacKey.asDefault());
        // A MAC asked for before any session key is loaded fails with this code.
        assertEquals("STS_SME_NO_SESSION_KEY", noMacKey.awaitFail());
        Outcome load = new Outcome();
        // After the session key loads, the MAC of this single block is expected to equal the DES
        // result above.
        mpos.loadMACSessionKey(KEY, null, false, load.asSessionKey());
        load.awaitSucc();
        Outcome mac = new Outcome();
        mpos.calcMAC(macInput(NOW_IS_T), mac.asDefault());
        assertEquals("3FA40E8A984D4815", converter.byteArrayToHexString((byte[]) mac.awaitSucc()));
    }

    @Test
    public void badInputFailsAtOnce() {
        MPOSControl mpos = MPOSControl.getInstance();
        Outcome shortMac = new Outcome();
        mpos.calcMAC(macInput(new byte[7]), shortMac.asDefault());
        // The failure is read straight from the field without waiting, because bad input is
        // rejected during the call. Seven bytes is below the 8-byte minimum.
        assertEquals("Source data must be more then 8 bit ... ...", shortMac.fail);
        Outcome noKey = new Outcome();
        mpos.calcDES(null, NOW_IS_T, noKey.asDefault());
        // A null key fails the length check for 8 or 16 bytes.
        assertEquals("key input Error,neet length 16 or 8", noKey.fail);
        Outcome noData = new Outcome();
        mpos.calcDES(KEY, new byte[0], noData.asDefault());
        // Empty data is rejected even with a valid 8-byte key.
        assertEquals("data input Error", noData.fail);
    }
}
