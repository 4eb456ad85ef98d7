/*
 * Stand-in for the card-reader vendor's comm SDK, which is not available here (see README).
 * Only the members this project calls, kept plain: no vendor protocol is rebuilt.
 */
package com.landicorp.robert.comm.api;

import android.content.Context;

public class AudioJackCommManager extends PlainCommManager {
    private static AudioJackCommManager instance;

    public static synchronized AudioJackCommManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new AudioJackCommManager();
        }
        return instance;
    }

    public static AudioJackCommManager getInstance() {
        return instance;
    }
}
