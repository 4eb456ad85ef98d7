/*
 * Holds the payment server root address, read once from a system property with a built-in default,
 * and the endpoint names that are joined to it.
 */
package com.lk.qf.pay.golbal;

/**
 * 支付服务器地址。服务器根地址来自系统属性 lk.pay.server，默认指向本机。
 */
public class Urls {

	/**
	 * The property is read only once, at class initialization, so setting it later changes
	 * nothing.
	 */
	public static final String ROOT = System.getProperty("lk.pay.server", "http://127.0.0.1:8090/");

	/**
	 * Both aliases hold the same value as ROOT.
	 */
	public static final String ROOT_CLPAYURL = ROOT;
	public static final String ROOT_CLPAYURL01 = ROOT;

	/** 获取二维码 */
	public static final String GET2D = "get2DCode";
	/** 查询二维码订单支付结果 */
	public static final String GETPAYRESURLT = "getPayResult";
	/** 二维码交易记录 */
	public static final String GETTRADERECORDE = "getTradeRecord";
	/** 查询用户有哪些类别的商户 */
	public static final String CHECKMERTYPE = "checkMerType";
	/** 查询某类别下的商户 */
	public static final String CHECKDETAIL = "checkDetail";
	/** 查询用户的全部商户 */
	public static final String MER_DETAIL = "merDetail";
}
