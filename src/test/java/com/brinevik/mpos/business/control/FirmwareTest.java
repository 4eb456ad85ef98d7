/*
 * Drives firmware upload and reboot through MPOSControl against the CardReader that
 * Host.connectedReader returns, then checks the listener callbacks and the bytes the reader ends
 * up holding. The LoaderListener field copies each callback into volatile fields, and each test
 * polls them through Host.waitFor until result is set. Image sizes are written as 64 plus a body
 * length, and the asserted max and final progress equal the whole length, for example 2064 for 64
 * + 2000. Setting abortAt makes the listener clear MPOSControl's ThreadRunFlag once progress
 * reaches it, which ends the upload with a failure.
 */
package com.brinevik.mpos.business.control;

import com.brinevik.mpos.business.listener.LoaderListener;
import com.lk.qf.pay.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import standin.CardReader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FirmwareTest {

    /**
     * Both start at -1 so an assertion can tell a callback that never came from one that reported
     * 0; result stays null until a final answer arrives, and every wait depends on that.
     */
    private volatile int max = -1;
    private volatile int progress = -1;
    private volatile String result;
    /**
     * Integer.MAX_VALUE means never abort; only anAbortStopsTheUpload lowers it.
     */
    private volatile int abortAt = Integer.MAX_VALUE;

    private final LoaderListener listener = new LoaderListener() {
        public void onMaxProgress(int count) { max = count; }
        public void onRunProgress(int count) {
            progress = count;
            // The upload is stopped from inside the progress callback by clearing the shared run
            // flag on the singleton, not through a separate cancel call.
            if (count >= abortAt) {
                MPOSControl.getInstance().ThreadRunFlag = false;
            }
        }
        public void onFileNotFound(String message) { result = "not found " + message; }
        public void onSucc(Object o) { result = "succ"; }
        public void onFail(int code, String message, Object other) { result = "fail " + message + " " + other; }
    };

    /**
     * Seeding Random with the size gives the same bytes on every run, so a failing comparison can
     * be reproduced.
     */
    private static byte[] image(int size) {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        return bytes;
    }

    @Test
    public void updateFromAFileAndFromAStream() throws Exception {
        CardReader reader = Host.connectedReader("LK2001-00aF");
        MPOSControl mpos = MPOSControl.getInstance();
        byte[] fileImage = image(64 + 2000);
        File file = File.createTempFile("firmware", ".bin");
        Files.write(file.toPath(), fileImage);
        mpos.systemUpdate(file.getPath(), listener);
        Host.waitFor(() -> result != null);
        assertEquals("succ", result);
        // 2064 = 64 + 2000: max and the final progress both count every byte of the file.
        assertEquals(2064, max);
        assertEquals(2064, progress);
        assertArrayEquals(fileImage, reader.firmware.toByteArray());

        // result must be cleared here, or the next wait would return at once on the first upload's
        // answer.
        result = null;
        byte[] streamImage = image(64 + 1500);
        mpos.systemUpdate(new ByteArrayInputStream(streamImage), listener);
        Host.waitFor(() -> result != null);
        assertEquals("succ", result);
        assertEquals(1564, progress);
        // The reader keeps only the latest image: after the stream upload its firmware holds
        // streamImage alone.
        assertArrayEquals(streamImage, reader.firmware.toByteArray());
    }

    @Test
    public void anAbortStopsTheUpload() throws Exception {
        CardReader reader = Host.connectedReader("LK2001-00aF");
        // Progress reaching 1088 bytes of a 204864-byte image clears the run flag, so the reader
        // receives well short of the whole image.
        abortAt = 64 + 1024;
        MPOSControl.getInstance().systemUpdate(new ByteArrayInputStream(image(64 + 200 * 1024)), listener);
        Host.waitFor(() -> result != null);
        assertEquals("fail STS_LOADER_FAILURE ABORT", result);
        assertTrue(reader.firmware.size() < 64 + 200 * 1024);
    }

    @Test
    public void aFileTooShortForItsHeaderIsReported() throws Exception {
        Host.connectedReader("LK2001-00aF");
        File file = File.createTempFile("firmware", ".bin");
        Files.write(file.toPath(), image(10));
        MPOSControl.getInstance().systemUpdate(file.getPath(), listener);
        Host.waitFor(() -> result != null);
        // A 10-byte file cannot hold the header, and the failure carries null as its extra data.
        assertEquals("fail STS_LOADER_INVALID_PARAM null", result);
    }

    @Test
    public void aMissingFileIsReported() throws Exception {
        MPOSControl mpos = MPOSControl.getInstance();
        // A blank path is reported through onFileNotFound before the call returns, so no wait is
        // needed; a path that does not exist is reported later.
        mpos.systemUpdate("  ", listener);
        assertEquals("not found 文件路径为空... ...", result);
        result = null;
        mpos.systemUpdate("/no/such/firmware.bin", listener);
        Host.waitFor(() -> result != null);
        assertTrue(result, result.startsWith("not found /no/such/firmware.bin"));
    }

    @Test
    public void rebootIsSentToTheReader() throws Exception {
        CardReader reader = Host.connectedReader("LK2001-00aF");
        // systemReboot returns true at once, while the reader's reboot count only rises
        // afterwards, hence the wait.
        assertTrue(MPOSControl.getInstance().systemReboot(null));
        Host.waitFor(() -> reader.reboots == 1);
    }
}
