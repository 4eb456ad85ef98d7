/*
 * Stand-in for the card-reader vendor's comm SDK, which is not available here (see README).
 * Only the members this project calls, kept plain: no vendor protocol is rebuilt.
 */
package com.landicorp.bluetooth.comm.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.landicorp.robert.comm.api.CommunicationManager;
import com.landicorp.robert.comm.api.DeviceInfo;
import com.landicorp.robert.comm.api.PlainCommManager;

/**
 * Bluetooth manager: its search is a real discovery through BluetoothAdapter.
 */
public class BluetoothCommManager extends PlainCommManager {
    private static BluetoothCommManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context searchContext;
    private SearchListener searchListener;
    private BroadcastReceiver receiver;

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            finishSearch(true);
        }
    };

    public static synchronized BluetoothCommManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new BluetoothCommManager();
        }
        return instance;
    }

    public static BluetoothCommManager getInstance() {
        return instance;
    }

    /**
     * Each device found reaches onDeviceFound; onSearchComplete comes when discovery ends or the
     * timeout (ms) passes. Returns -1 when Bluetooth is off.
     */
    public synchronized int startSearch(SearchListener listener, long timeout, Context ctx) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return -1;
        }
        stopSearch();
        searchListener = listener;
        searchContext = ctx.getApplicationContext();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    DeviceInfo info = new DeviceInfo();
                    info.setDeviceType(CommunicationManager.DeviceType.BLUETOOTH);
                    info.setName(device.getName());
                    info.setAddress(device.getAddress());
                    searchListener.onDeviceFound(info);
                } else {
                    finishSearch(true);
                }
            }
        };
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        searchContext.registerReceiver(receiver, filter);
        handler.postDelayed(timeoutTask, timeout);
        adapter.startDiscovery();
        return 0;
    }

    public synchronized void stopSearch() {
        finishSearch(false);
    }

    private synchronized void finishSearch(boolean complete) {
        if (receiver == null) {
            return;
        }
        handler.removeCallbacks(timeoutTask);
        searchContext.unregisterReceiver(receiver);
        receiver = null;
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        if (complete) {
            searchListener.onSearchComplete();
        }
    }
}
