/*
 * Shows a short toast through the application context, so it works without an activity once
 * MApplication.onCreate has run.
 */
package com.lk.qf.pay.tool;

import android.widget.Toast;

import com.lk.qf.pay.golbal.MApplication;

public class T {

	/** 显示短时间的提示 */
	public static void ss(String msg) {
		Toast.makeText(MApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
	}
}
