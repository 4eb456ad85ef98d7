/*
 * Tests the static device search, the per-type factory and the Bluetooth send path of
 * CommunicationManager against Robolectric's Bluetooth, audio and looper shadows. Search results
 * reach the shared SearchListener, which records each found device as "type name address" and the
 * end of a search as "complete", so each test compares the whole list as one string. Bluetooth is
 * switched on before every test. Discovery results arrive as broadcasts and are handled only when
 * the main looper runs, through idle or idleFor.
 */
package com.landicorp.robert.comm.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.landicorp.bluetooth.comm.core.BluetoothCommManager;
import com.landicorp.bluetooth.comm.core.BluetoothNoAckCommManager;
import com.landicorp.bluetooth.comm.core.BluetoothRawCommManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunicationManagerTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> found = new ArrayList<String>();
    /**
     * Records events in arrival order, so the string shows whether a device was reported before or
     * after completion.
     */
    private final CommunicationManager.SearchListener listener = new CommunicationManager.SearchListener() {
        public void onSearchComplete() { found.add("complete"); }
        public void onDeviceFound(DeviceInfo device) {
            found.add(device.getDeviceType() + " " + device.getName() + " " + device.getAddress());
        }
    };
    private BluetoothAdapter adapter;

    @Before
    public void bluetoothOn() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        // Every test starts from an enabled shadow adapter, which the Bluetooth searches and
        // sockets below rely on.
        shadowOf(adapter).setEnabled(true);
    }

    private void idle() {
        // Runs the tasks already queued on the main looper without moving its clock, which is when
        // the queued broadcasts reach their receivers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchFindsTheHeadsetAndTheDevicesDiscoveryFinds() {
        app.getSystemService(AudioManager.class).setWiredHeadsetOn(true);
        // With only the audio search on and a wired headset present, the headset is reported and
        // the search completes within the call, before any looper run; it has no name or address,
        // hence the two nulls.
        assertEquals(0, CommunicationManager.searchDevices(listener, true, false, 1000, app));
        assertEquals("[AUDIOJACK null null, complete]", found.toString());

        found.clear();
        // Bluetooth only, with a 60-second timeout, so here only the discovery-finished broadcast
        // can end the search.
        assertEquals(0, CommunicationManager.searchDevices(listener, false, true, 60000, app));
        assertTrue(adapter.isDiscovering());
        BluetoothDevice reader = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(reader).setName("LK6601-1a2B");
        // Both broadcasts are queued first and handled in order by the one idle call, giving the
        // device line and then "complete".
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, reader));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        idle();
        assertEquals("[BLUETOOTH LK6601-1a2B 00:11:22:33:44:55, complete]", found.toString());
    }

    @Test
    public void searchEndsAtItsTimeoutAndStopEndsItQuietly() {
        assertEquals(0, CommunicationManager.searchDevices(listener, false, true, 100, app));
        // Advancing the looper clock by 200 ms passes the 100 ms timeout: the search reports
        // completion and discovery is cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("[complete]", found.toString());
        assertFalse(adapter.isDiscovering());

        found.clear();
        CommunicationManager.searchDevices(listener, false, true, 100, app);
        // Stopping before the timeout cancels discovery, and even 200 ms of looper time afterwards
        // brings no callback, not even "complete".
        CommunicationManager.stopSearchDevices();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(adapter.isDiscovering());
        assertTrue(found.isEmpty());

        // A null listener or a null context is refused with -4.
        assertEquals(-4, CommunicationManager.searchDevices(null, false, true, 100, app));
        assertEquals(-4, CommunicationManager.searchDevices(listener, false, true, 100, null));
    }

    @Test
    public void eachTypeHasItsOwnManager() {
        // create keeps one manager per type: asking again returns the same instance, and
        // createDefault, which takes no context, returns the one create made for that type.
        CommunicationManager bluetooth = CommunicationManager.create(CommunicationManager.DeviceType.BLUETOOTH, app);
        assertTrue(bluetooth instanceof BluetoothCommManager);
        assertSame(bluetooth, CommunicationManager.create(CommunicationManager.DeviceType.BLUETOOTH, app));
        assertSame(bluetooth, CommunicationManager.createDefault(CommunicationManager.DeviceType.BLUETOOTH));
        assertTrue(CommunicationManager.create(CommunicationManager.DeviceType.AUDIOJACK, app) instanceof AudioJackCommManager);
        assertTrue(CommunicationManager.create(CommunicationManager.DeviceType.BLUETOOTH_WITH_PROTOCOL_NO_ACK, app)
                instanceof BluetoothNoAckCommManager);
        CommunicationManager raw = CommunicationManager.create(CommunicationManager.DeviceType.BLUETOOTH_RAW, app);
        assertTrue(raw instanceof BluetoothRawCommManager);
        assertSame(raw, CommunicationManager.createDefault(CommunicationManager.DeviceType.BLUETOOTH_RAW));
        // A null type gives null from both factories rather than an exception.
        assertNull(CommunicationManager.create(null, app));
        assertNull(CommunicationManager.createDefault(null));
        assertSame(CommunicationManager.getControl(), CommunicationManager.getControl());
        assertEquals("V2.3.2.0401", CommunicationManager.getVersion());
    }

    @Test
    public void sendOverBluetoothWritesTheBytesAndANewline() throws Exception {
        CommunicationManager manager = CommunicationManager.create(CommunicationManager.DeviceType.BLUETOOTH, app);
        // A string that is not a Bluetooth address is refused with -1.
        assertEquals(-1, manager.sendOverBluetooth("not an address", new byte[]{1}));

        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:66");
        // The test opens a socket for the printer's address and this UUID before sending, then
        // reads what was written from that socket's output sink, so it relies on the manager
        // getting this same socket.
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        assertEquals(0, manager.sendOverBluetooth("00:11:22:33:44:66", "hello".getBytes()));
        InputStream sent = shadowOf(socket).getOutputStreamSink();
        byte[] bytes = new byte[sent.available()];
        sent.read(bytes);
        // The manager writes one newline byte after the payload.
        assertArrayEquals("hello\n".getBytes(), bytes);

        socket.close();
        // Once the socket is closed, a later send to the same address fails with -1.
        assertEquals(-1, manager.sendOverBluetooth("00:11:22:33:44:66", "again".getBytes()));
    }

    @Test
    public void aLinkThatDropsWhileWritingHasItsSocketClosed() throws Exception {
        CommunicationManager manager = CommunicationManager.create(CommunicationManager.DeviceType.BLUETOOTH, app);
        BluetoothSocket dropped = adapter.getRemoteDevice("00:11:22:33:44:77").createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        // Closing the sink makes the manager's write fail; the test then checks that the failed
        // send also left the socket disconnected.
        shadowOf(dropped).getOutputStreamSink().close();
        assertEquals(-1, manager.sendOverBluetooth("00:11:22:33:44:77", "lost".getBytes()));
        assertFalse(dropped.isConnected());
    }
}
