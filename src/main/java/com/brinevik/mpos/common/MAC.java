package com.brinevik.mpos.common;

/**
 * MAC校验实现类<br>
 * 接口getMAC<br>
 */
public class MAC {
	/**
	 * 获取MAC校验码
	 * 
	 * @param data
	 *            原始数据
	 * @return 始终返回null
	 */
	public static byte[] getMAC(byte[] data) {
		// data is never read, so a null argument is accepted.
		return null;
	}
}
