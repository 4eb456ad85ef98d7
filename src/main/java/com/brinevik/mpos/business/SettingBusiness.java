package com.brinevik.mpos.business;

import com.brinevik.mpos.common.error.service.TranServError;
import com.brinevik.mpos.commucation.ICommunication;
import com.brinevik.mpos.datamodels.AIDArgs;
import com.brinevik.mpos.datamodels.BaseArgs;
import com.brinevik.mpos.datamodels.BlacklistArgs;
import com.brinevik.mpos.datamodels.CAArgs;
import com.brinevik.mpos.datamodels.MerchantAttrArgs;
import com.brinevik.mpos.datamodels.OtherSettingArgs;
import com.brinevik.mpos.datamodels.RecoveryArgs;
import com.brinevik.mpos.datamodels.TerminalAttrArgs;
import com.brinevik.mpos.datamodels.TransSettingArgsPart1;
import com.brinevik.mpos.datamodels.TransSettingArgsPart2;
import com.brinevik.mpos.enumdatas.KeyPurpose;

/**
 * Loads security keys and transaction settings into the terminal. After each call, getError holds
 * the error from that call.
 */
public class SettingBusiness extends BaseBusiness {

	/**
	 * @see com.brinevik.mpos.business.BaseBusiness#BaseBusiness(ICommunication)
	 */
	public SettingBusiness(ICommunication ic) {
		super(ic);
	}

	/**
	 * @see com.brinevik.mpos.business.BaseBusiness#BaseBusiness()
	 */
	public SettingBusiness() {
		super();
	}

	/**
	 * @brief 重置安全模块
	 * @return 是否成功
	 */
	public boolean resetSME() {
		boolean retVal;
		retVal = safetyService.resetSME();
		setError(safetyService.getError());
		return retVal;
	}

	/**
	 * @brief 替换主密钥
	 * @param oldkeyindex 已存在需要被替换的密钥索引
	 * @param newkeyindex 存入的新密钥索引
	 * @param keydata 密钥数据
	 * @param checksum 校验数据
	 * @return 终端返回的数据
	 */
	public byte[] loadMasterKey(int oldkeyindex, int newkeyindex, byte[] keydata, byte[] checksum) {
		byte[] retVal;
		// The raw bytes the terminal answered are returned as-is and are not interpreted here.
		retVal = safetyService.loadMasterKey(oldkeyindex, newkeyindex, keydata, checksum);
		setError(safetyService.getError());
		return retVal;
	}

	/**
	 * @brief 载入会话密钥
	 * @param mainkeyindex
	 * @param sessionkeyindex
	 * @param purpose
	 * @param isencrypted
	 * @param keydata
	 * @param checksum
	 * @return 终端返回的数据
	 */
	public byte[] loadSessionKey(int mainkeyindex, int sessionkeyindex, KeyPurpose purpose,
	               boolean isencrypted, byte[] keydata, byte[] checksum) {
		byte[] retVal;
		// purpose and isencrypted are forwarded unchanged. The terminal decides how keydata is
		// handled.
		retVal = safetyService.loadSessionKey(mainkeyindex, sessionkeyindex, purpose, isencrypted, keydata,
		               checksum);
		setError(safetyService.getError());
		return retVal;
	}

	/**
	 * @brief 读取AIDs设置参数
	 * @param args 输入输出参数
	 * @return 读取到的参数
	 */
	public AIDArgs readAids(AIDArgs args) {

		// The error is recorded first. args is then reused as the output: it is cleared and
		// refilled from the returned buffer, and the same object is returned.
		byte[] buff = tranService.loadSetting(args);
		setError(tranService.getError());
		args.clear();
		args.parseBuffer(buff);
		return args;
	}

	/**
	 * Shared by every public loadSetting overload. The service's return value is ignored, and
	 * success means only that its error code equals STS_TRAN_SUCCESS.
	 */
	private boolean loadSetting(BaseArgs<?> args) {
		tranService.loadSetting(args);
		setError(tranService.getError());
		return TranServError.STS_TRAN_SUCCESS.getErrorCode() == tranService.getError().getErrorCode();

	}

	/**
	 * @brief 设置AIDs参数
	 * @param args 输入参数
	 * @return 是否成功
	 */
	public boolean loadSetting(AIDArgs args) {

		// The cast selects the private helper. Without it, overload resolution would pick this
		// same method and recurse until StackOverflowError. The same applies to each overload
		// below.
		return loadSetting((BaseArgs<?>) args);
	}

	/**
	 * @brief 设置黑名单
	 * @param args 输入参数
	 * @return 是否成功
	 */
	public boolean loadSetting(BlacklistArgs args) {

		return loadSetting((BaseArgs<?>) args);
	}

	/**
	 * @brief 设置CA公钥
	 * @param args 输入参数
	 * @return 是否成功
	 */
	public boolean loadSetting(CAArgs args) {

		return loadSetting((BaseArgs<?>) args);
	}

	/**
	 * @brief 设置商户参数
	 * @param args 输入参数
	 * @return 是否成功
	 */
	public boolean loadSetting(MerchantAttrArgs args) {

		return loadSetting((BaseArgs<?>) args);
	}

	/**
	 * @brief 设置其他参数
	 * @param args 输入参数
	 * @return 是否成功
	 */
	public boolean loadSetting(OtherSettingArgs args) {

		return loadSetting((BaseArgs<?>) args);
	}

	/**
	 * @brief 设置冲正参数
	 * @param args 输入参数
	 * @return 是否成功
	 */
	public boolean loadSetting(RecoveryArgs args) {

		return loadSetting((BaseArgs<?>) args);
	}

	/**
	 * @brief 设置终端参数
	 * @param args 输入参数
	 * @return 是否成功
	 */
	public boolean loadSetting(TerminalAttrArgs args) {

		return loadSetting((BaseArgs<?>) args);
	}

	/**
	 * @brief 设置交易配置参数1
	 * @param args 输入参数
	 * @return 是否成功
	 */
	public boolean loadSetting(TransSettingArgsPart1 args) {

		return loadSetting((BaseArgs<?>) args);
	}

	/**
	 * @brief 设置交易配置参数2
	 * @param args 输入参数
	 * @return 是否成功
	 */
	public boolean loadSetting(TransSettingArgsPart2 args) {

		return loadSetting((BaseArgs<?>) args);
	}

}
