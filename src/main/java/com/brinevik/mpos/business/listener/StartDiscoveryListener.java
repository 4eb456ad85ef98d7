package com.brinevik.mpos.business.listener;

import android.bluetooth.BluetoothDevice;

/**
 * 蓝牙扫描设备相关接口监听器
 */
public interface StartDiscoveryListener {

	/**
	 * 当搜索完成后触发
	 */
	public void onFinish();

	/**
	 * 当发现了设备时触发
	 * 
	 * @param bluetoothDevice
	 *            发现的设备
	 */
	public void onFound(BluetoothDevice bluetoothDevice);
}
