/*
 * Entry point for the device communication layer: the static create and createDefault factories
 * map a DeviceType to the singleton of the matching manager, and each subclass implements the
 * abstract connect, send and lifecycle methods. The static searchDevices keeps the caller's
 * context and SearchListener in shared static fields. It reports a plugged audio jack at once,
 * then hands the Bluetooth scan to the Bluetooth manager. stopSearchDevices ends that scan, and
 * both methods lock on the class so they don't overlap. sendOverBluetooth opens its own serial
 * socket for one newline-terminated write with retries, touching none of the manager's fields.
 */
package com.landicorp.robert.comm.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.landicorp.bluetooth.comm.core.BluetoothCommManager;
import com.landicorp.bluetooth.comm.core.BluetoothNoAckCommManager;
import com.landicorp.bluetooth.comm.core.BluetoothRawCommManager;
import com.landicorp.bluetooth.comm.core.Packet;
import com.landicorp.robert.comm.audio.AudioCommConfig;
import com.landicorp.robert.comm.control.CommControl;
import com.landicorp.robert.comm.control.CommControlFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class CommunicationManager {
    private static final String TAG = "CommunicationManagerBase";
    /**
     * Overwritten by every searchDevices call that passes its null check, so only the most recent
     * listener and context are held.
     */
    private static SearchListener listener = null;
    private static Context context = null;
    /**
     * Returned by getVersion and written to the log each time create runs.
     */
    private static final String VERSION = "V2.3.2.0401";

    abstract public void sendPacket(String uniqueName, Packet packet);

    abstract public void receivePacket(String uniqueName, Packet packet);

    abstract public int pairDevices(String name, String btmac, ConnectionListener listener);

    abstract public int pairDevicesWithMode(String name, String btmac, ConnectionListener listener, WorkMode workMode);

    abstract public int connectWithListener(String btmac, ConnectionListener listener);

    abstract public int connectWithConfig(String btmac, AudioCommConfig config);

    abstract public int sendBytes(List<Byte> bytes, long timeout);

    /**
     * Chosen per connection through pairDevicesWithMode, connectWithListenerAndMode and
     * connectWithConfigAndListener.
     */
    public enum WorkMode {
        MODE_MASTERSLAVE,
        MODE_DUPLEX
    }

    /**
     * Each value selects one singleton in create and createDefault; searchDevices itself builds
     * only AUDIOJACK entries and passes the listener on to the Bluetooth manager for the rest.
     */
    public enum DeviceType {
        AUDIOJACK,
        BLUETOOTH,
        BLUETOOTH_WITH_PROTOCOL_NO_ACK,
        BLUETOOTH_RAW;
    }

    /**
     * Callbacks for searchDevices; the audio-jack onDeviceFound, and onSearchComplete when
     * Bluetooth is not searched, run on the calling thread before searchDevices returns.
     */
    public interface SearchListener {
        public void onSearchComplete();

        public void onDeviceFound(DeviceInfo device);
    }

    /**
     * Returns the manager singleton for the type, passing ctx to its getInstance; a null type
     * matches no branch and yields null.
     */
    public static CommunicationManager create(DeviceType deviceType, Context ctx) {
        Log.i(TAG, "examplecorp android SDK version=" + VERSION);
        if (deviceType == DeviceType.AUDIOJACK) {
            return AudioJackCommManager.getInstance(ctx);
        } else if (deviceType == DeviceType.BLUETOOTH) {
            return BluetoothCommManager.getInstance(ctx);
        } else if (deviceType == DeviceType.BLUETOOTH_WITH_PROTOCOL_NO_ACK) {
            return BluetoothNoAckCommManager.getInstance(ctx);
        } else if (deviceType == DeviceType.BLUETOOTH_RAW) {
            return BluetoothRawCommManager.getInstance(ctx);
        } else {
            return null;
        }
    }

    /**
     * Same mapping and null result as create, but each getInstance is called without a context.
     */
    public static CommunicationManager createDefault(DeviceType deviceType) {
        if (deviceType == DeviceType.AUDIOJACK) {//音频
            return AudioJackCommManager.getInstance();
        } else if (deviceType == DeviceType.BLUETOOTH) {
            return BluetoothCommManager.getInstance();
        } else if (deviceType == DeviceType.BLUETOOTH_WITH_PROTOCOL_NO_ACK) {
            return BluetoothNoAckCommManager.getInstance();
        } else if (deviceType == DeviceType.BLUETOOTH_RAW) {
            return BluetoothRawCommManager.getInstance();
        } else {
            return null;
        }
    }

    //FUNCTION: 搜索设备
    public synchronized static int searchDevices(CommunicationManager.SearchListener dsl, boolean searchAudio, boolean searchBt, long timeout, Context ctx) {
        // Returns -4 when ctx or dsl is null, before any shared state changes; otherwise 0, or the
        // nonzero code from the Bluetooth manager's startSearch.
        Log.w(TAG, "searchDevices...");
        if (ctx == null || dsl == null) {
            Log.e(TAG, "searchDevices--ctx==null||dsl==null");
            return -4;
        }
        // Both statics are replaced only after the null check, so a rejected call leaves the
        // previous search's listener in place.
        context = ctx;
        listener = dsl;

        if (searchAudio) {
            Log.e(TAG, "search audioDevices...");
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            Log.e(TAG, "isWiredHeadsetOn:" + audioManager.isWiredHeadsetOn());
            // A plugged wired headset is taken as the audio-jack device; it has no name or
            // address, so both stay null.
            if (audioManager.isWiredHeadsetOn()) {
                DeviceInfo device = new DeviceInfo();
                device.setDeviceType(CommunicationManager.DeviceType.AUDIOJACK);
                device.setName(null);
                device.setAddress(null);
                listener.onDeviceFound(device);
            }
        }

        // With Bluetooth requested, onSearchComplete is not called here and the listener goes to
        // startSearch instead. Example: searchAudio true, searchBt false and a headset plugged in
        // give onDeviceFound, then onSearchComplete, and a return of 0.
        if (searchBt) {
            Log.e(TAG, "search bluetoothDevices...");
            int ret = BluetoothCommManager.getInstance(ctx).startSearch(dsl, timeout, ctx);
            if (ret != 0) {
                return ret;
            }
        } else {
            listener.onSearchComplete();
        }

        return 0;
    }

    public synchronized static void stopSearchDevices() {
        // A null manager is taken to mean no search was started, and the call returns without
        // doing anything.
        BluetoothCommManager bm = BluetoothCommManager.getInstance();
        if (bm == null) {
            Log.e(TAG, "stopSearchDevices--bm==null,you not start search before stopSearch");
            return;
        }
        bm.stopSearch();
    }

    abstract public void startService();

    abstract public void stopService();

    abstract public void clearConnections();

    abstract public ArrayList<DeviceInfo> getDevices();

    abstract public int connect(String uniqueName);

    abstract public int connectWithListenerAndMode(String uniqueName, ConnectionListener cl, WorkMode wm);

    abstract public int connectWithConfigAndListener(String uniqueName, AudioCommConfig config, ConnectionListener cl, WorkMode workMode);

    abstract public int sendBytesWithListener(List<Byte> bytes, long timeout, ConnectionListener cihlistener);


    abstract public int getState();

    abstract public boolean sendWithCallback(String uniqueName, DataCallback callback);

    abstract public boolean isReady();

    abstract public void disconnect();

    abstract public void release();

    public static String getVersion() {
        return VERSION;
    }

    // 通过经典蓝牙 SPP 发送数据（末尾追加换行符），失败时最多尝试三次
    public int sendOverBluetooth(String address, byte[] bytes) {
        // Return codes: -1 for a malformed address or after three failed attempts, -2 if the
        // adapter is off and enable() reports failure, 0 once a write completes.
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            Log.e(TAG, "bluetooth device is not legal," + address);
            return -1;
        }
        int result = 0;
        BluetoothSocket bluetoothSocket = null;
        BluetoothDevice device = null;
        OutputStream out = null;
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            boolean enable = BluetoothAdapter.getDefaultAdapter().enable();
            if (!enable) {
                return -2;
            }
        }
        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        // repeat counts failed attempts; the loop ends on the first success or when repeat reaches
        // 3.
        int repeat = 0;
        while (true) {
            try {
                // Discovery is cancelled before every connect attempt, since a running scan slows
                // down RFCOMM connects.
                BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                bluetoothSocket = device.createRfcommSocketToServiceRecord(uuid);
                bluetoothSocket.connect();

                out = bluetoothSocket.getOutputStream();
                // One extra byte holds the trailing newline (10): for bytes {0x41, 0x42} the
                // written line is {0x41, 0x42, 0x0A}, and an empty array sends just the newline.
                byte[] line = new byte[bytes.length + 1];
                System.arraycopy(bytes, 0, line, 0, bytes.length);
                line[bytes.length] = (byte) 10;
                out.write(line);
                out.flush();

                try {
                    // The socket stays open for two seconds after the flush before it is closed.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                bluetoothSocket.close();

                break;
            } catch (IOException e) {
                Log.e(TAG, "Error" + e.toString() + "\nREPEAT");
                // The failed socket is closed before the next try makes a new one.
                if (bluetoothSocket != null) {
                    try {
                        bluetoothSocket.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                try {
                    // Each failure waits two seconds. The first and second failures loop again
                    // with a new socket, and the third sets result to -1, so three failures add
                    // about six seconds of waiting on top of the connect attempts.
                    Thread.sleep(2000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                repeat++;
                if (repeat >= 3) {
                    result = -1;
                    break;
                }
                continue;
            }
        }
        return result;
    }

    /**
     * 返回一个CommControl对象
     *
     * @return CommControl
     */
    public static CommControl getControl() {
        // Delegates to CommControlFactory.getInstance; no manager state is involved.
        return CommControlFactory.getInstance();
    }

}
