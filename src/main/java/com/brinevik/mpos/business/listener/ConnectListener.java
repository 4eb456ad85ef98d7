package com.brinevik.mpos.business.listener;

/**
 * 连接设备相关接口监听器:<br>
 * onSucc<br>
 * onFail<br>
 * onDisconnected<br>
 */
public abstract class ConnectListener implements BaseListener {

	/**
	 * 设备连接断开
	 * 
	 * @param errCode
	 *            异常错误码
	 * @param errMsg
	 *            异常错误描述
	 * @param obj
	 *            其他需要回调的信息
	 */
	public abstract void onDisconnected(int errCode, String errMsg, Object obj);
}
