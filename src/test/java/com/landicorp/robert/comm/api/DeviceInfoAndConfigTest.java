/*
 * Checks that a DeviceInfo survives a round trip through a Parcel, and how AudioCommConfig copies,
 * shares, saves and loads its audio and Bluetooth parameter objects.
 */
package com.landicorp.robert.comm.api;

import android.os.Parcel;

import com.landicorp.robert.comm.audio.AudioCommConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoAndConfigTest {

    @Test
    public void deviceInfoTravelsThroughAParcel() {
        DeviceInfo info = new DeviceInfo();
        info.setDeviceType(CommunicationManager.DeviceType.BLUETOOTH_RAW);
        info.setName("LK6601-1a2B");
        info.setAddress("00:11:22:33:44:55");
        info.setConnected(true);
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Rewinds the parcel: writing left its position at the end, and CREATOR reads from the
        // current position.
        parcel.setDataPosition(0);
        DeviceInfo copy = DeviceInfo.CREATOR.createFromParcel(parcel);
        assertEquals(CommunicationManager.DeviceType.BLUETOOTH_RAW, copy.getDeviceType());
        assertEquals("LK6601-1a2B", copy.getName());
        assertEquals("00:11:22:33:44:55", copy.getAddress());
        // Type, name and address come through, but the connected flag does not: the copy reads
        // false though the original was set true.
        assertFalse(copy.isConnected());
    }

    @Test
    public void configCopiesSharesAndKeepsItsAudioParameters() throws Exception {
        AudioCommConfig config = new AudioCommConfig();
        // copy() and clone() give new parameter objects, while the copy constructor shares the
        // original's objects, so shared and config point at the same parameter.
        AudioCommConfig copy = config.copy();
        assertNotSame(config.getAudioParam(), copy.getAudioParam());
        assertNotSame(config.getBtParam(), copy.getBtParam());
        assertNotSame(config.getAudioParam(), ((AudioCommConfig) config.clone()).getAudioParam());
        AudioCommConfig shared = new AudioCommConfig(config);
        assertSame(config.getAudioParam(), shared.getAudioParam());
        assertSame(config.getAudioParam(), config.getParam(AudioCommConfig.ConfigType.TYPE_AUDIOJACK));
        assertSame(config.getBtParam(), config.getParam(AudioCommConfig.ConfigType.TYPE_BLUETOOTH));

        // load of a saved key hands back the very parameter object that was saved, not an equal
        // one; loading an unknown key returns false and leaves the audio parameter null.
        assertTrue(config.save("reader-1"));
        AudioCommConfig loaded = new AudioCommConfig();
        assertTrue(loaded.load("reader-1"));
        assertSame(config.getAudioParam(), loaded.getAudioParam());
        assertFalse(loaded.load("no-such-setting"));
        assertNull(loaded.getAudioParam());
    }
}
