package com.brinevik.mpos.business.listener;

/**
 * 基础接口监听器
 */
public interface BaseListener {
	/**
	 * 执行失败结果
	 * 
	 * @param errCode
	 *            异常错误码
	 * @param errMsg
	 *            异常错误描述
	 * @param obj
	 *            其他需要回调的信息
	 */
	public void onFail(int errCode, String errMsg, Object obj);

	/**
	 * 执行成功结果
	 * 
	 * @param obj
	 *            其他需要回调的信息
	 */
	public void onSucc(Object obj);
}
