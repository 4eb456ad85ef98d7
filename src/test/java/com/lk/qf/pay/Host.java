package com.lk.qf.pay;

import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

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
