/*
 * Sends form-encoded POST requests to the payment server through one shared asynchronous client,
 * with results delivered to the caller's handler.
 */
package com.lk.qf.pay.tool;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

/**
 * 以表单形式向支付服务器发POST请求
 */
public class MyHttpClient {

	/**
	 * A single client serves every request made through this class.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void postmy(Context context, String url, HashMap<String, String> params,
			AsyncHttpResponseHandler handler) {
		Log.e("wang", "post==========" + url + " " + params);
		// RequestParams built from the map sends each entry as a form field. The call returns at
		// once, and the handler gets the response later.
		client.post(context, url, new RequestParams(params), handler);
	}
}
