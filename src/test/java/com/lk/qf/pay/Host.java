package com.lk.qf.pay;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.lk.qf.pay.golbal.Urls;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.util.concurrent.Callable;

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
