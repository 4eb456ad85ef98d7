/*
 * Keeps one Bluetooth RFCOMM serial link at a time. The link is opened either by connect, which
 * dials a device on a background thread, or by startService, which waits for a peer to call in.
 * Both paths end in connected(), which stores the socket and output stream, clears the receive
 * buffer, starts a daemon reader thread and posts onDeviceConnected to the main thread. The reader
 * thread fills the shared buffer that read() drains, and send writes to the current output stream.
 * The socket fields are guarded by the object's own lock and the buffer by its own monitor.
 * disconnect clears the fields before closing the socket, so a link that is closed on purpose ends
 * without a loss callback.
 */
package com.brinevik.mpos.business.control.bluetotohspp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 蓝牙串口(SPP)链路:<br>
 * 通过RFCOMM socket与刷卡器连接, 读线程把收到的数据存入缓冲区, read()取走.<br>
 * 连接状态通过BluetoothConnectionListener在主线程回调.
 */
public class BluetoothSPP {

    private static final String TAG = "BluetoothSPP";
    /**
     * This is the standard Serial Port Profile UUID. Both the server record and outgoing sockets
     * use it, so both sides find the same service.
     */
    private static final UUID UUID_SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * This is null on hardware without Bluetooth. isBluetoothEnabled and enable check for that
     * case.
     */
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Every listener callback is posted through this handler, so listeners always run on the UI
     * thread, whichever thread saw the event.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The reader thread writes this buffer and read() empties it from the caller's thread, so
     * every access holds its monitor.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private BluetoothConnectionListener connectionListener;
    /**
     * readLoop compares its own socket with this field to find out whether its link is still the
     * current one.
     */
    private BluetoothSocket socket;
    private OutputStream outStream;
    private BluetoothServerSocket serverSocket;
    private Thread acceptThread;
    /**
     * The field is volatile because the reader thread checks it on each chunk while the setter
     * runs on another thread.
     */
    private volatile boolean manualReadData;

    public interface BluetoothConnectionListener {
        void onDeviceConnected(String name, String address);

        void onDeviceDisconnected();

        void onDeviceConnectionFailed();
    }

    /**
     * The link only needs the default adapter, so the context is not kept.
     */
    public BluetoothSPP(Context context) {
    }

    public boolean isBluetoothEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    public void enable() {
        if (adapter != null) {
            adapter.enable();
        }
    }

    public void setBluetoothConnectionListener(BluetoothConnectionListener listener) {
        this.connectionListener = listener;
    }

    /**
     * With manual read on, incoming data is kept until read() takes it; otherwise it is dropped.
     */
    public void setManualReadData(boolean manualReadData) {
        this.manualReadData = manualReadData;
    }

    /**
     * 准备服务: 清空接收缓冲区
     */
    public void setupService() {
        synchronized (received) {
            received.reset();
        }
    }

    /**
     * 开始监听对方发起的连接. Both an Android peer and a reader use the serial-port UUID.
     */
    public synchronized void startService(boolean isAndroid) {
        // The old listener is stopped first, so at most one server socket and one accept thread
        // exist at a time.
        stopService();
        try {
            serverSocket = adapter.listenUsingRfcommWithServiceRecord(isAndroid ? "Android" : "SPP", UUID_SPP);
        } catch (IOException e) {
            Log.e(TAG, "listen failed: " + e.getMessage());
            return;
        }
        // The thread uses this local copy, so it keeps its socket even after stopService sets the
        // field to null.
        final BluetoothServerSocket server = serverSocket;
        acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // accept blocks until one peer connects, and the thread then ends. A second
                    // incoming link needs another startService call. When stopService closes the
                    // server socket, the blocked accept throws and the catch below ends the
                    // thread.
                    BluetoothSocket s = server.accept();
                    connected(s, s.getRemoteDevice());
                } catch (Exception e) {
                    Log.i(TAG, "service stopped: " + e.getMessage());
                }
            }
        });
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public synchronized void stopService() {
        if (acceptThread != null) {
            // Interrupting does not unblock accept; closing the server socket below is what makes
            // a waiting accept() throw.
            acceptThread.interrupt();
            acceptThread = null;
        }
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close service: " + e.getMessage());
            }
            serverSocket = null;
        }
    }

    public void startDiscovery() {
        if (adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        adapter.startDiscovery();
    }

    /**
     * 在新线程中连接设备, 结果回调到监听器
     */
    public void connect(final BluetoothDevice device) {
        // The current link is dropped first. Its reader thread then sees that its socket is no
        // longer the current one and ends without reporting a loss.
        disconnect();
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket s = null;
                try {
                    // Discovery is cancelled because a running discovery slows down an RFCOMM
                    // connect.
                    adapter.cancelDiscovery();
                    s = device.createRfcommSocketToServiceRecord(UUID_SPP);
                    s.connect();
                    connected(s, device);
                } catch (IOException e) {
                    Log.e(TAG, "connect failed: " + e.getMessage());
                    // s is still null if socket creation itself failed, and closeQuietly accepts
                    // null.
                    closeQuietly(s);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (connectionListener != null) {
                                connectionListener.onDeviceConnectionFailed();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * This runs on the connect thread or the accept thread. If a stream cannot be obtained, it
     * throws before any field changes: connect then reports a connection failure, and the accept
     * thread only logs it.
     */
    private void connected(final BluetoothSocket s, final BluetoothDevice device) throws IOException {
        final InputStream in = s.getInputStream();
        synchronized (this) {
            socket = s;
            outStream = s.getOutputStream();
        }
        // The buffer is cleared so that read() never returns bytes left over from an earlier link.
        setupService();
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop(s, in);
            }
        });
        reader.setDaemon(true);
        reader.start();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connectionListener != null) {
                    connectionListener.onDeviceConnected(device.getName(), device.getAddress());
                }
            }
        });
    }

    private void readLoop(BluetoothSocket s, InputStream in) {
        byte[] buffer = new byte[1024];
        try {
            int n;
            // The loop ends on end of stream (-1), or on an IOException once the socket is closed.
            // With manual read off, each chunk is read and then dropped.
            while ((n = in.read(buffer)) >= 0) {
                if (manualReadData) {
                    synchronized (received) {
                        received.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            Log.i(TAG, "link closed: " + e.getMessage());
        }
        // Only the live link reports a loss; a link closed by disconnect() ends quietly.
        synchronized (this) {
            // Example: while link A is live, connect(B) calls disconnect(), which sets socket to
            // null before closing A. A's reader then finds s != socket and returns without calling
            // onDeviceDisconnected.
            if (s != socket) {
                return;
            }
            socket = null;
            outStream = null;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connectionListener != null) {
                    connectionListener.onDeviceDisconnected();
                }
            }
        });
    }

    public void disconnect() {
        BluetoothSocket s;
        // The fields are cleared under the lock before the socket is closed, so the reader thread
        // that wakes up on the close already sees its link as no longer current.
        synchronized (this) {
            s = socket;
            socket = null;
            outStream = null;
        }
        closeQuietly(s);
    }

    private void closeQuietly(BluetoothSocket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                Log.e(TAG, "close: " + e.getMessage());
            }
        }
    }

    /**
     * 发送数据, crlf为true时末尾加"\r\n"
     */
    public void send(byte[] data, boolean crlf) {
        OutputStream out;
        synchronized (this) {
            // The stream is taken under the lock but written outside it, so a slow write does not
            // hold up connect or disconnect. Locking on the stream keeps concurrent send calls
            // from mixing their bytes.
            out = outStream;
        }
        if (out == null) {
            Log.e(TAG, "send: not connected");
            return;
        }
        try {
            synchronized (out) {
                out.write(data);
                if (crlf) {
                    // Appends CR LF as two raw bytes.
                    out.write(new byte[]{0x0D, 0x0A});
                }
                out.flush();
            }
        } catch (IOException e) {
            Log.e(TAG, "send: " + e.getMessage());
        }
    }

    /**
     * 取走目前收到的全部数据, 不阻塞; 没有数据时返回空数组
     */
    public byte[] read() {
        synchronized (received) {
            // Copying and resetting under one lock means no byte that arrives between the two
            // steps can be lost.
            byte[] data = received.toByteArray();
            received.reset();
            return data;
        }
    }
}
