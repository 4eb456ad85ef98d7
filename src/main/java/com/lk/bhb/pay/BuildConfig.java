package com.lk.bhb.pay;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
