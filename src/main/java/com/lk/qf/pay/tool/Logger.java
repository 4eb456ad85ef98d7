/*
 * Logs a response body at debug level, decoded with the platform default charset.
 */
package com.lk.qf.pay.tool;

import android.util.Log;

public class Logger {

	/** 打印服务器返回的JSON */
	public static void json(String tag, byte[] body) {
		Log.d(tag, body == null ? "null" : new String(body));
	}
}
