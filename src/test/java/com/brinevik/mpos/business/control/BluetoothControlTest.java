/*
 * Robolectric tests of BluetoothControl: opening Bluetooth, connecting to a CardReader and losing
 * it, a failed connection, closing, and unpairing. A ConnectListener turns each callback into a
 * string in events. Because callbacks arrive asynchronously, the tests wait with Host.waitFor
 * before checking the events.
 */
package com.brinevik.mpos.business.control;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.brinevik.mpos.business.listener.ConnectListener;
import com.brinevik.mpos.commucation.ComDevice;
import com.lk.qf.pay.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import standin.CardReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BluetoothControlTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Events are recorded in arrival order, and the tests check them by index.
     */
    private final List<String> events = new ArrayList<String>();
    private BluetoothAdapter adapter;
    private BluetoothControl control;

    @Before
    public void freshProcess() throws Exception {
        // This runs before each test, followed by fresh adapter and control lookups.
        Host.freshProcess();
        adapter = BluetoothAdapter.getDefaultAdapter();
        control = BluetoothControl.getInstance(app);
    }

    private ConnectListener recorder() {
        return new ConnectListener() {
            public void onSucc(Object o) { events.add("succ"); }
            // The message is appended so the assertions check the exact text passed to the
            // listener.
            public void onFail(int code, String message, Object o) { events.add("fail " + message); }
            public void onDisconnected(int code, String message, Object o) { events.add("lost " + message); }
        };
    }

    @Test
    public void openEnablesBluetoothThenDiscovers() throws Exception {
        // The adapter starts disabled, so the test checks both that open enables Bluetooth and
        // that discovery starts.
        shadowOf(adapter).setEnabled(false);
        control.open();
        Host.waitFor(() -> adapter.isDiscovering());
        assertTrue(control.isBluetoothEnabled());
    }

    @Test
    public void connectInstallsTheLinkAndReportsItsLoss() throws Exception {
        CardReader reader = CardReader.attach(app, "LK2001-00aF");
        control.connect(reader.device, recorder());
        Host.waitFor(() -> events.size() == 1);
        assertEquals("succ", events.get(0));
        // After the success callback, ComDevice reports the link as up, and an echo goes through
        // the reader.
        assertTrue(new ComDevice().getComStatus());
        Outcome echo = new Outcome();
        MPOSControl.getInstance().systemEcho("  hello ", echo.asDefault());
        // The echo is sent with surrounding spaces and is expected back trimmed.
        assertEquals("hello", echo.awaitSucc());

        // Powering off the reader must produce a loss callback as the second event.
        reader.powerOff();
        Host.waitFor(() -> events.size() == 2);
        assertEquals("lost Device Disconnected", events.get(1));
    }

    @Test
    public void aReaderThatDoesNotAnswerFailsTheConnection() throws Exception {
        CardReader reader = CardReader.attach(app, "LK2001-00aF");
        // A socket to the reader is opened and closed before connect, and connect is then expected
        // to fail with the failure message as the only event.
        reader.device.createRfcommSocketToServiceRecord(CardReader.SPP).close();
        control.connect(reader.device, recorder());
        Host.waitFor(() -> events.size() == 1);
        assertEquals("fail Device Connection Failed", events.get(0));
    }

    @Test
    public void closeTurnsBluetoothOff() throws Exception {
        Host.connectedReader("LK2001-00aF");
        // With a reader connected, close must leave the default adapter disabled.
        BluetoothControl.getInstance(app).close();
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void unpairRemovesTheBondsOfReadersOnly() {
        // Both devices are bonded and differ only in name, so the test shows that unpairDevice
        // chooses by name: the reader's bond is removed and the phone's is kept.
        BluetoothDevice reader = adapter.getRemoteDevice("00:11:22:33:44:AA");
        shadowOf(reader).setName("lk6601-00aF");
        BluetoothDevice phone = adapter.getRemoteDevice("00:11:22:33:44:BB");
        shadowOf(phone).setName("My phone");
        for (BluetoothDevice device : Arrays.asList(reader, phone)) {
            shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
            shadowOf(device).setCreatedBond(true);
        }
        // The adapter lists both devices as bonded, so unpairDevice sees both.
        shadowOf(adapter).setBondedDevices(new HashSet<BluetoothDevice>(Arrays.asList(reader, phone)));
        control.unpairDevice();
        assertEquals(BluetoothDevice.BOND_NONE, reader.getBondState());
        assertEquals(BluetoothDevice.BOND_BONDED, phone.getBondState());
    }
}
