/*
 * Base activity that gives every page one lazily created, non-cancelable loading dialog to show
 * and dismiss around network work.
 */
package com.lk.qf.pay.activity;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 所有页面的基类，提供网络请求时的加载对话框
 */
public class BaseActivity extends Activity {

	private ProgressDialog loadingDialog;

	public void showLoadingDialog() {
		// The dialog is created once and reused on every later call.
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("加载中...");
			loadingDialog.setCancelable(false);
		}
		// The dialog is not shown once the activity is finishing, because its window may already
		// be going away.
		if (!isFinishing()) {
			loadingDialog.show();
		}
	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
