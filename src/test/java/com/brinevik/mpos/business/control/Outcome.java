/*
 * Collects one SDK call's answer: each as… adapter forwards onSucc and onFail from a different
 * listener interface into the same shared fields, dropping the numeric code. awaitSucc and
 * awaitFail poll through Host.waitFor until either field is set, then throw an AssertionError if
 * the other kind of answer came. The fields are never cleared, so each call needs a fresh Outcome;
 * reusing one would let the waits return at once on the earlier answer.
 */
package com.brinevik.mpos.business.control;

import com.brinevik.mpos.business.listener.DefaultListener;
import com.brinevik.mpos.business.listener.MasterKeyListener;
import com.brinevik.mpos.business.listener.OpenDeviceListener;
import com.brinevik.mpos.business.listener.SMEListener;
import com.brinevik.mpos.business.listener.SessionKeyListener;
import com.brinevik.mpos.business.listener.SettingListener;
import com.lk.qf.pay.Host;

/** What an SDK call answered through its listener. */
class Outcome {
    /**
     * Volatile so the polling loop sees values written from listener callbacks.
     */
    volatile Object succ;
    volatile String fail;
    volatile Object failData;

    void succ(Object result) {
        // A null success is stored as the string "null" so the waits, which test for non-null,
        // still see that the call succeeded.
        succ = result == null ? "null" : result;
    }

    void fail(String message, Object data) {
        fail = message;
        failData = data;
    }

    Object awaitSucc() throws Exception {
        Host.waitFor(() -> succ != null || fail != null);
        if (fail != null) {
            // Turns an unexpected failure into a test failure that shows both message and data.
            throw new AssertionError("failed: " + fail + " " + failData);
        }
        return succ;
    }

    String awaitFail() throws Exception {
        Host.waitFor(() -> succ != null || fail != null);
        if (succ != null) {
            throw new AssertionError("succeeded: " + succ);
        }
        return fail;
    }

    DefaultListener asDefault() {
        return new DefaultListener() {
            public void onSucc(Object o) { succ(o); }
            public void onFail(int code, String message, Object o) { fail(message, o); }
        };
    }

    OpenDeviceListener asOpen() {
        return new OpenDeviceListener() {
            public void onSucc(Object o) { succ(o); }
            public void onFail(int code, String message, Object o) { fail(message, o); }
        };
    }

    SMEListener asSme() {
        return new SMEListener() {
            public void onSucc(Object o) { succ(o); }
            public void onFail(int code, String message, Object o) { fail(message, o); }
        };
    }

    MasterKeyListener asMasterKey() {
        return new MasterKeyListener() {
            public void onSucc(Object o) { succ(o); }
            public void onFail(int code, String message, Object o) { fail(message, o); }
        };
    }

    SessionKeyListener asSessionKey() {
        return new SessionKeyListener() {
            public void onSucc(Object o) { succ(o); }
            public void onFail(int code, String message, Object o) { fail(message, o); }
        };
    }

    SettingListener asSetting() {
        return new SettingListener() {
            public void onSucc(Object o) { succ(o); }
            public void onFail(int code, String message, Object o) { fail(message, o); }
        };
    }
}
