package com.brinevik.mpos.business;

import com.brinevik.mpos.common.error.service.SysServError;
import com.brinevik.mpos.commucation.ICommunication;
import com.brinevik.mpos.enumdatas.MacType;

/**
 * Terminal identity, echo, random data and MAC/DES calls. After each call, getError holds the
 * error from that call.
 */
public class InfoBusiness extends BaseBusiness {

	/**
	 * @see com.brinevik.mpos.business.BaseBusiness#BaseBusiness(ICommunication)
	 */
	public InfoBusiness(ICommunication ic) {
		super(ic);
	}

	/**
	 * @see com.brinevik.mpos.business.BaseBusiness#BaseBusiness()
	 */
	public InfoBusiness() {
		super();
	}

	/**
	 * @brief 查询终端标识
	 * @return 终端标识
	 */
	public String getTerminalName() {
		String retVal;
		retVal = systemService.getSystemName();
		setError(systemService.getError());
		return retVal;
	}

	/**
	 * @brief 查询终端版本
	 * @return 版本号
	 */
	public String getSystemVersion() {
		String retVal;
		retVal = systemService.getSystemVersion();
		setError(systemService.getError());
		return retVal;
	}

	/**
	 * @brief 测试终端连接状态
	 * @param message 由终端回显该信息
	 * @return 终端回显的信息
	 */
	public String systemEcho(String message) {
		String retVal;
		retVal = systemService.systemEcho(message);
		setError(systemService.getError());
		return retVal;
	}

	/**
	 * @brief 查询终端序列号
	 * @return 序列号
	 */
	public String getSystemUUID() {
		String retVal;
		retVal = systemService.getSystemUUID();
		// The null check keeps a failed read returning null. trim removes the space padding added
		// by setSystemUUID. For example, a stored "AB12" plus 12 spaces reads back as "AB12".
		if (retVal != null)
			retVal = retVal.trim();
		setError(systemService.getError());
		return retVal;
	}

	/**
	 * @brief 设置终端序列号（总共16个字符）
	 * 
	 * @param uuid
	 * @return 是否设置成功
	 */

	public boolean setSystemUUID(String uuid) {
		boolean retVal;

		// 不足16个字符以空格补齐，超过则截断
		if (uuid.length() < 16) {
			while (uuid.length() != 16)
				uuid += " ";
		} else if (uuid.length() > 16) {
			uuid = uuid.substring(0, 16);
		}
		retVal = systemService.setSystemUUID(uuid);
		setError(systemService.getError());
		return retVal;
	}

	/**
	 * @brief 获取随机数
	 * @param len 需要获取长度
	 * @return 随机数数据
	 */
	public byte[] getChallenge(int len) {
		byte[] retVal;
		retVal = safetyService.getChallenge(len);
		setError(safetyService.getError());
		return retVal;
	}

	/**
	 * @brief 计算检验码
	 * @param index 计算时使用的密钥索引
	 * @param mt 计算算法的类型,可参见@see com.brinevik.mpos.enumdatas.MacType
	 * @param srcdata 需要计算MAC的明文数据
	 * @return MAC数据
	 */
	public byte[] calcMAC(int index, MacType mt, byte[] srcdata) {
		byte[] retVal;
		retVal = safetyService.calcMAC(index, mt, srcdata);
		setError(safetyService.getError());
		return retVal;
	}

	/**
	 * @brief 计算DES
	 * @param keydata 终端外部密钥
	 * @param srcdata 明文数据，长度为1到2048字节
	 * @return 加密后的数据或解密后的数据
	 */
	public byte[] calcDES(byte[] keydata, byte[] srcdata) {

		byte[] retVal = null;
		// Parameters are checked locally: srcdata must be 1 to 2048 bytes and keydata non-null. On
		// failure the error is STS_SYSTEM_INVALID_PARAM and null is returned without contacting
		// the terminal.
		if (srcdata == null || srcdata.length <= 0 || srcdata.length > 2048) {
			setError(SysServError.STS_SYSTEM_INVALID_PARAM);
		} else if (keydata == null) {
			setError(SysServError.STS_SYSTEM_INVALID_PARAM);
		} else {
			retVal = safetyService.calcDES(keydata, srcdata);
			setError(safetyService.getError());
		}
		return retVal;
	}

}
