/*
 * Shared string constants: the keys and success code used to read response messages, plus six type
 * codes valued "1" through "6".
 */
package com.lk.qf.pay.beans;

public class Entity {
	public static final String GEN_TYPE = "1";
	// 返回报文状态码
	public static final String RSP_COD = "RSPCOD";
	// 返回报文状态信息
	public static final String RSP_MSG = "RSPMSG";
	// 返回报文状态码-交易成功
	public static final String RSP_SUCC = "000000";
	public static final String TOP_TYPE = "2";
	public static final String PEO_TYPE = "3";
	public static final String MEAL_TYPE = "4";
	public static final String SPEO_TYPE = "5";
	public static final String STOP_TYPE = "6";
}
