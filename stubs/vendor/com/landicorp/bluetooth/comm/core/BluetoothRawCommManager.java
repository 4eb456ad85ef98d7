/*
 * Stand-in for the card-reader vendor's comm SDK, which is not available here (see README).
 * Only the members this project calls, kept plain: no vendor protocol is rebuilt.
 */
package com.landicorp.bluetooth.comm.core;

import android.content.Context;

import com.landicorp.robert.comm.api.PlainCommManager;

public class BluetoothRawCommManager extends PlainCommManager {
    private static BluetoothRawCommManager instance;

    public static synchronized BluetoothRawCommManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new BluetoothRawCommManager();
        }
        return instance;
    }

    public static BluetoothRawCommManager getInstance() {
        return instance;
    }
}
