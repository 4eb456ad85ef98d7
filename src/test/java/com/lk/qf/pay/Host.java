package com.lk.qf.pay;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.widget.EditText;

import com.brinevik.mpos.business.control.BluetoothControl;
import com.brinevik.mpos.business.control.MPOSControl;
import com.brinevik.mpos.business.listener.ConnectListener;
import com.brinevik.mpos.commucation.ComDevice;
import com.lk.qf.pay.golbal.Urls;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.util.concurrent.Callable;

import standin.CardReader;
import standin.PaymentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in tests and in the start: the signed-in user the missing sign-in screen
 * leaves behind, the payment-server stand-in, and running the main looper until something shows.
 */
public class Host {

    public static final String USER = "13800138000";

    public static PaymentServer signedIn() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("userAccount", USER).commit();
        return PaymentServer.start();
    }

    /** A QR order of fen on that merchant and terminal, paid by fetching its link. */
    public static long paidOrder(PaymentServer server, String merCode, String termNo, long fen) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(server.getRoot() + Urls.GET2D).openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("Money=" + fen + ".0&Mer_code=" + merCode + "&Term_no=" + termNo
                + "&Vouch_no=1").getBytes(StandardCharsets.UTF_8));
        long orderNo = new JSONObject(new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getLong("OrderNo");
        try (InputStream in = new URL(server.payLink(orderNo)).openStream()) {
            in.readAllBytes();
        }
        return orderNo;
    }

    /**
     * A new app process: the SDK's singletons keep the Bluetooth adapter and link of an earlier
     * test, so the earlier link is closed and the singletons are made anew.
     */
    public static void freshProcess() throws Exception {
        Field control = BluetoothControl.class.getDeclaredField("bControl");
        Field mpos = MPOSControl.class.getDeclaredField("mpos");
        control.setAccessible(true);
        mpos.setAccessible(true);
        if (control.get(null) != null) {
            ((BluetoothControl) control.get(null)).close();
        }
        control.set(null, null);
        mpos.set(null, null);
        ComDevice.setCom(null);
    }


    /** Bluetooth on, a reader of that name in range, and BluetoothControl connected to it. */
    public static CardReader connectedReader(String name) throws Exception {
        freshProcess();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Context app = RuntimeEnvironment.getApplication();
        CardReader reader = CardReader.attach(app, name);
        final String[] result = new String[1];
        BluetoothControl.getInstance(app).connect(reader.device, new ConnectListener() {
            @Override
            public void onSucc(Object o) {
                result[0] = "connected";
            }

            @Override
            public void onFail(int code, String message, Object o) {
                result[0] = message;
            }

            @Override
            public void onDisconnected(int code, String message, Object o) {
                result[0] = message;
            }
        });
        waitFor(() -> result[0] != null);
        if (!"connected".equals(result[0])) {
            throw new AssertionError(result[0]);
        }
        return reader;
    }

    /** Waits for the reader screen's PIN dialog, keys the PIN in and taps OK, as the cardholder does. */
    public static AlertDialog keyInPin(String pin) throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(pin);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
