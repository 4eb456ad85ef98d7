/*
 * Checks MPOSControl's device identity calls against the reader registered under a given name, and
 * the failure they give when no reader is connected.
 */
package com.brinevik.mpos.business.control;

import com.lk.qf.pay.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.CardReader;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReaderIdentityTest {

    @Test
    public void identityCallsAnswerFromTheReader() throws Exception {
        CardReader reader = Host.connectedReader("LK6601-1a2B");
        MPOSControl mpos = MPOSControl.getInstance();
        Outcome open = new Outcome();
        mpos.openDevice(open.asOpen());
        // openDevice answers with an 8-character string.
        assertEquals(8, ((String) open.awaitSucc()).length());

        Outcome version = new Outcome();
        mpos.getDeviceVersion(version.asDefault());
        assertEquals("VER01.00-H01.20-S01.01-012700", version.awaitSucc());
        Outcome name = new Outcome();
        mpos.getDeviceName(name.asDefault());
        // The name reported is the one the reader was registered under.
        assertEquals("LK6601-1a2B", name.awaitSucc());

        Outcome set = new Outcome();
        mpos.setDeviceUUID("LK66A1", set.asDefault());
        assertEquals("LK66A1", set.awaitSucc());
        // The reader holds the UUID padded with spaces to 16 characters, and getDeviceUUID returns
        // it without the padding.
        assertEquals("LK66A1          ", reader.uuid);
        Outcome get = new Outcome();
        mpos.getDeviceUUID(get.asDefault());
        assertEquals("LK66A1", get.awaitSucc());
    }

    @Test
    public void withoutAReaderTheCallsFail() throws Exception {
        // After Host.freshProcess no reader is connected, so the call times out and the fail data
        // shows a null terminal name.
        Host.freshProcess();
        Outcome name = new Outcome();
        MPOSControl.getInstance().getDeviceName(name.asDefault());
        assertEquals("COM_TIMEOUT", name.awaitFail());
        assertEquals("Terminal Name =>null", name.failData);
    }
}
