package com.brinevik.mpos.business.listener;

import android.util.Log;

/**
 * 密钥下载相关接口监听器
 */
public abstract class LoaderListener implements BaseListener {

	/**
	 * 密钥文件没有找到
	 * 
	 * @param message
	 *            错误信息
	 */
	public void onFileNotFound(String message) {
		// These defaults only log, so subclasses may skip them but must still implement onSucc and
		// onFail.
		Log.e("onFileNotFound", message);
	}

	/**
	 * 终端运行下载进度
	 * 
	 * @param runProgress
	 *            进度
	 */
	public void onRunProgress(int runProgress) {
		Log.i("onRunProgress", runProgress + "");
	}

	/**
	 * 终端文件提交进度
	 * 
	 * @param maxProgress
	 *            进度
	 */
	public void onMaxProgress(int maxProgress) {
		Log.i("onMaxProgress", maxProgress + "");
	}
}
