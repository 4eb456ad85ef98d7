package com.brinevik.mpos.business.listener;

import com.brinevik.mpos.datamodels.ResponeArgsPart1;
import com.brinevik.mpos.datamodels.ResponeArgsPart2;
import com.brinevik.mpos.enumdatas.CardType;

/**
 * 购买/退货/查余额相关接口监听器
 */
public interface PurchaseListener {
	/**
	 * 消费成功
	 * 
	 * @param rap2
	 *            UI显示用数据和打印数据
	 */
	public void onSucc(ResponeArgsPart2 rap2);

	/**
	 * 消费失败
	 * 
	 * @param errCode
	 *            异常错误码
	 * @param errMessage
	 *            异常错误描述
	 */
	public void onFail(int errCode, String errMessage);

	/**
	 * 消费被拒绝
	 * 
	 * @param rap2
	 *            UI显示用数据和打印数据
	 */
	public void onReject(ResponeArgsPart2 rap2);

	/**
	 * 消费被终止
	 * 
	 * @param errCode
	 *            终止异常错误码
	 * @param errMessage
	 *            终止异常错误描述
	 */
	public void onAbort(int errCode, String errMessage);

	/**
	 * 通知方法调用方开始启动开始消费
	 */
	public void onStart();

	/**
	 * 通知输入密码
	 */
	public void onEnterPin();

	/**
	 * 具体回调信息详见返回参数{@link ResponeArgsPart1}
	 * 
	 * @param rap1
	 *            UI显示用数据和打印数据
	 */
	public void onRequestOnline(ResponeArgsPart1 rap1);

	/**
	 * 具体回调信息详见返回参数{@link ResponeArgsPart1}
	 * 
	 * @param rap1
	 *            UI显示用数据和打印数据
	 */
	public void onRequestOffline(ResponeArgsPart1 rap1);

	/**
	 * 通知选择卡片类型
	 * 
	 * @param cardType
	 *            卡片类型
	 */
	public void onSelectCards(CardType cardType);
}
