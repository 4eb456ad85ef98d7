/*
 * Manages the Bluetooth link to the terminal through one shared instance that wraps a single
 * BluetoothSPP. open switches the radio on from a background thread, starts the SPP service and
 * then calls startDiscovery, which first unbonds each paired device whose whole name fits the
 * pattern. When connect succeeds, an SDKComm over the same BluetoothSPP is installed as the
 * ComDevice channel, and every outcome goes to whichever ConnectListener the field holds when the
 * callback fires.
 */
package com.brinevik.mpos.business.control;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.brinevik.mpos.business.control.bluetotohspp.BluetoothSPP;
import com.brinevik.mpos.business.listener.ConnectListener;
import com.brinevik.mpos.commucation.ComDevice;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 蓝牙通讯控制器:<br>
 * 完成蓝牙设备连接关闭的工作<br>
 * 需要配合ConnectListener接口使用,以回调连接情况<br>
 */
public class BluetoothControl {

	/**
	 * Created on the first getInstance call; later calls reuse it and ignore their Context.
	 */
	private static BluetoothControl bControl = null;
	private BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	private BluetoothSPP btssp;
	private Pattern pattern;

	private ConnectListener connectListener;
	private SDKComm sdkComm;

	public void setConnectListener(ConnectListener connectListener) {
		this.connectListener = connectListener;
	}

	/**
	 * 获取本类实例
	 */
	public static BluetoothControl getInstance(Context context) {
		if (bControl == null) {
			bControl = new BluetoothControl(context);
		}
		return bControl;
	}

	private BluetoothControl(Context context) {
		btssp = new BluetoothSPP(context);
		// The whole name must match, letters in either case: LK1234-ab9F fits, but LK1234-ab9F0
		// and LK123-ab9F do not.
		pattern = Pattern.compile("([lL][kK][0-9]{4}-[a-fA-F0-9]{4})");
	}

	/**
	 * 打开蓝牙
	 */
	public void open() {
		// Any link and service are dropped first, so a repeated open starts the service afresh.
		btssp.disconnect();
		btssp.stopService();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Asks to enable the radio and waits two seconds each round, going on only once it
				// reports enabled, because the service and discovery need the radio on.
				while (true) {
					if (btssp.isBluetoothEnabled()) {
						break;
					} else {
						try {
							btssp.enable();
							Thread.sleep(2000);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				btssp.setupService();
				btssp.startService(false);
				startDiscovery();
			}
		}).start();
	}

	/**
	 * 检查系统蓝牙模块是否可用
	 */
	public boolean isBluetoothEnabled() {
		return btssp.isBluetoothEnabled();
	}

	/**
	 * 关闭蓝牙模块
	 */
	public void close() {
		btssp.disconnect();
		btssp.stopService();
		// Besides stopping the service, this switches the system Bluetooth radio off.
		adapter.disable();
	}

	/**
	 * 解除与指定蓝牙设备的绑定
	 */
	@SuppressWarnings("unchecked")
	public void unpairDevice(BluetoothDevice bd) {
		if (null != bd) {
			try {
				// removeBond is looked up by reflection as a no-argument method; any failure,
				// including its absence, is only logged.
				Method removeBond = bd.getClass().getMethod("removeBond",
						(Class[]) null);
				removeBond.invoke(bd, (Object[]) null);
			} catch (Exception e) {
				Log.e("unpairDevice", String.valueOf(e.getMessage()));
			}
		}
	}

	/**
	 * 解除与名称匹配的已绑定蓝牙设备的绑定
	 */
	public void unpairDevice() {
		Set<BluetoothDevice> pairedDevices = null;
		try {
			pairedDevices = adapter.getBondedDevices();
			for (BluetoothDevice device : pairedDevices) {
				// A device without a name is matched as "", so it is skipped.
				if (pattern.matcher(device.getName() == null ? "" : device.getName()).matches()) {
					unpairDevice(device);
				}
			}
		} catch (Exception e) {
			Log.e("unpairDevice", "无法解除系统蓝牙绑定关系,请手动到系统界面解除蓝牙绑定" + e.getMessage());
		}
	}

	/**
	 * 开启系统蓝牙设备的检测
	 */
	public void startDiscovery() {
		btssp.disconnect();
		// Matching terminals are unbonded before each scan starts.
		unpairDevice();
		btssp.startDiscovery();
	}

	/**
	 * 将传入的蓝牙设备与系统建立连接
	 */
	public void connect(BluetoothDevice bd, ConnectListener cl) {
		this.connectListener = cl;
		// Manual read mode is set before connecting; SDKComm later pulls incoming data through
		// read.
		btssp.setManualReadData(true);
		btssp.connect(bd);
		// The callbacks read the connectListener field rather than cl, so a later
		// setConnectListener redirects them; a disconnect reports code 1 and a failure code 0.
		btssp.setBluetoothConnectionListener(new BluetoothSPP.BluetoothConnectionListener() {
			@Override
			public void onDeviceDisconnected() {
				connectListener.onDisconnected(1,
						"Device Disconnected", null);
			}

			@Override
			public void onDeviceConnectionFailed() {
				connectListener.onFail(0,
						"Device Connection Failed", null);
			}

			@Override
			public void onDeviceConnected(String name, String address) {
				// Each connection installs a new SDKComm over btssp as the shared ComDevice
				// channel, before the listener hears of it and starts using the link.
				sdkComm = new SDKComm(btssp);
				ComDevice.setCom(sdkComm);
				connectListener.onSucc("Device Connected");
			}
		});
	}
}
