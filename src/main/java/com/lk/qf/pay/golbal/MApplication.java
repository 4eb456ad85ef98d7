/*
 * Records the application instance and a wrapper around the default SharedPreferences as statics
 * when the process starts. Both stay null until onCreate runs.
 */
package com.lk.qf.pay.golbal;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用入口，保存全局用到的配置读取对象
 */
public class MApplication extends Application {

	private static MApplication instance;
	public static SharePref mSharedPref;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this runs.
		instance = this;
		mSharedPref = new SharePref(PreferenceManager.getDefaultSharedPreferences(this));
	}

	public static MApplication getInstance() {
		return instance;
	}

	/**
	 * 读取应用的SharedPreferences，例如登录时保存的"userAccount"(手机号)
	 */
	public static class SharePref {
		private SharedPreferences sp;

		SharePref(SharedPreferences sp) {
			this.sp = sp;
		}

		public String getSharePrefString(String key, String defValue) {
			// Returns defValue when the key has never been saved.
			return sp.getString(key, defValue);
		}
	}
}
