package com.brinevik.mpos.business;

import com.brinevik.mpos.commucation.ICommunication;

/**
 * Terminal reboot and loader-mode operations. After each call, getError holds the error the
 * service reported for that call.
 */
public class ConfigBusiness extends BaseBusiness {
	/**
	 * @brief 构造函数
	 * @param ic 通信对象
	 */
	public ConfigBusiness(ICommunication ic) {
		super(ic);
	}

	/**
	 * @brief 构造函数
	 */
	public ConfigBusiness() {
		super();
	}

	/**
	 * @brief 终端重启
	 * @return 是否成功
	 */
	public boolean systemReboot() {
		boolean retVal;
		retVal = systemService.systemReboot();
		setError(systemService.getError());
		return retVal;
	}

	/**
	 * @brief 重启进入loader模式
	 * @return 是否成功
	 */
	public boolean runLoader() {
		boolean retVal;
		// This is the way into loader mode. The loader* methods below are documented as working
		// only in that mode.
		retVal = systemService.runLoader();
		setError(systemService.getError());
		return retVal;
	}

	/**
	 * @brief loader模式下切换读卡器分区。
	 * @param data 分区数据
	 * @return 是否成功
	 */
	public boolean loaderMount(byte[] data) {
		boolean retVal;
		// The partition data is passed through unchanged. Any checking of it is left to the
		// service.
		retVal = firmwareUpdateService.loaderMount(data);
		setError(firmwareUpdateService.getError());
		return retVal;
	}

	/**
	 * @brief loader模式下解除上一次对读卡器的挂载。
	 * @return 是否成功
	 */
	public boolean loaderUnmount() {
		boolean retVal;
		retVal = firmwareUpdateService.loaderUnmount();
		setError(firmwareUpdateService.getError());
		return retVal;
	}

	/**
	 * @brief loader模式下下载代码数据
	 * @param data 代码数据
	 * @return 是否成功
	 */
	public boolean loaderLoadCode(byte[] data) {
		boolean retVal;
		retVal = firmwareUpdateService.loaderLoadCode(data);
		setError(firmwareUpdateService.getError());
		return retVal;
	}

	/**
	 * @brief loader模式下更新公钥。
	 * @param part 公钥分区号
	 * @param data 公钥数据
	 * @return 是否成功
	 */
	public boolean loaderLoadKey(int part, byte[] data) {
		boolean retVal;
		// part selects the public key partition. Its range is not checked here.
		retVal = firmwareUpdateService.loaderLoadKey(part, data);
		setError(firmwareUpdateService.getError());
		return retVal;
	}

	/**
	 * @brief loader模式下，运行该接口，终端退出loader模式进入业务应用。
	 * @return 是否成功
	 */
	public boolean loaderRunApp() {
		boolean retVal;
		// Leaves loader mode for the business application, undoing runLoader.
		retVal = firmwareUpdateService.loaderRunApp();
		setError(firmwareUpdateService.getError());
		return retVal;
	}

}
