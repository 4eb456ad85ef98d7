/*
 * Stand-in for the card-reader vendor's comm SDK, which is not available here (see README).
 * Only the members this project calls, kept plain: no vendor protocol is rebuilt.
 */
package com.landicorp.robert.comm.setting;

import java.util.HashMap;
import java.util.Map;

/**
 * Named settings kept in memory, shared by every store of the same key.
 */
public class SettingStore<T> {
    private static final Map<String, Object> SAVED = new HashMap<String, Object>();
    private final String key;

    public SettingStore(String key) {
        this.key = key;
    }

    @SuppressWarnings("unchecked")
    public T load(String name) {
        synchronized (SAVED) {
            return (T) SAVED.get(key + "/" + name);
        }
    }

    public boolean save(String name, T value) {
        synchronized (SAVED) {
            SAVED.put(key + "/" + name, value);
        }
        return true;
    }
}
