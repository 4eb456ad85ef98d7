/*
 * Holds the SDK version both as text and as a Float, and checks a device version string against a
 * fixed minimum.
 */
package com.brinevik.mpos.business.control;

public class SDKControl {

	private static final String S_SDK_VERSION = "1.9";
	private static final Float F_SDK_VERSION = Float
			.parseFloat(S_SDK_VERSION);
	private static final String S_DEV_VERSION_MIN = "VER01.00-H01.20-S01.01-012700";

	/**
	 * 返回SDK的版本号
	 * 
	 * @return 当前SDK的版本信息
	 */
	public static String getSdkVer() {
		return S_SDK_VERSION;
	}

	/**
	 * 返回SDK的版本号
	 * 
	 * @return 当前SDK的版本信息
	 */
	public static Float getSdkVerCode() {
		return F_SDK_VERSION;
	}

	/**
	 * 检测设备版本
	 * 
	 * @param checkVer
	 *            接口传入的设备版本
	 * @return 设备版本不低于S_DEV_VERSION_MIN时返回true
	 */
	public static boolean checkDevMinVer(String checkVer) {
		// A plain lexicographic comparison, so the string must keep the minimum's layout:
		// VER01.00-H01.20-S01.01-012800 passes and VER01.00-H01.19-S01.01-012700 fails; a null
		// argument throws.
		return checkVer.compareTo(S_DEV_VERSION_MIN) >= 0;
	}
}
