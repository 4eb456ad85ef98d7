/*
 * Wraps the device's security module: synchronisation, authentication, master and working key
 * loading, random numbers, and MAC and DES calculations. Each method follows one cycle: check the
 * arguments, build a payload, call the timed sendAndWait, map the reply status through
 * SafetyServError into the shared error field, and return the reply data (or true) only on a
 * success status. Key indices travel as two ASCII digits from String.format("%02d"), each preceded
 * by a fixed prefix byte. A null reply is reported as COM_TIMEOUT and yields null or false.
 */
package com.brinevik.mpos.service.lkmpos;

import com.brinevik.mpos.common.converter;
import com.brinevik.mpos.common.error.service.CommondError;
import com.brinevik.mpos.common.error.service.SafetyServError;
import com.brinevik.mpos.common.error.service.SysServError;
import com.brinevik.mpos.commucation.ICommunication;
import com.brinevik.mpos.enumdatas.ControlCommand;
import com.brinevik.mpos.enumdatas.KeyPurpose;
import com.brinevik.mpos.enumdatas.KeyType;
import com.brinevik.mpos.enumdatas.MacType;
import com.brinevik.mpos.protocol.LKmPosProtocol;

import java.util.ArrayList;

/**
 * 安全模块服务
 */
public class SafetyService extends LKmPosCommand {

	/**
	 * Reply wait shared by every request in this class.
	 */
	private int timeOut = 500;

	public SafetyService() {
	}

	public SafetyService(ICommunication ic) {
		super(ic);
	}

	/**
	 * 获取同步序号
	 * 
	 * @param kt
	 *            密钥类型 @see com.brinevik.mpos.enumdatas.KeyType
	 * @return 返回数据 null失败;不为null成功
	 */
	public byte[] syncTK(KeyType kt) {
		byte[] result = null;
		LKmPosProtocol protocol = new LKmPosProtocol();
		protocol.Args.setCmdId(ControlCommand.CMD_SME_TK_SYNC.getCode());
		// The key type is sent as a single byte holding its code.
		protocol.Args.setCmdData(new byte[] { (byte) kt.getCode() });
		LKmPosProtocol rePt = sendAndWait(protocol, timeOut);
		if (rePt == null) {
			setError(CommondError.COM_TIMEOUT);
		} else {
			setError(SafetyServError.getErrorClass(SafetyServError.class, rePt.Args.getCmdSTS()));
			if (rePt.Args.equalsCmdSts(SysServError.STS_SYSTEM_SUCCESS.getErrorCode())) {
				result = rePt.Args.getCmdData();
			}
		}
		return result;
	}

	/**
	 * 安全模块认证<br>
	 * 根据传入数据计算结果返回
	 * @param snn 密钥索引
	 * @param authRandomData 身份认证原始数据（随机数）
	 * @return 返回计算后的密文
	 */
	public byte[] authSME(int snn, byte[] authRandomData) {
		byte[] result = null;
		// The challenge must be exactly 8 bytes; any other length, or null, fails before anything
		// is sent.
		if (authRandomData == null || authRandomData.length != 8) {
			setError(SysServError.STS_SYSTEM_INVALID_PARAM);
			return result;
		}
		LKmPosProtocol protocol = new LKmPosProtocol();
		// The payload is 11 bytes: prefix 0x53, two index digits, then the 8 challenge bytes. For
		// snn 5 the digits are "05", sent as 0x30 0x35.
		byte[] data = new byte[11];
		// Indices from 0 to 99 format to exactly two characters; only the first two characters are
		// copied.
		byte[] nn = String.format("%02d", snn).getBytes();
		data[0] = 0x53;
		data[1] = nn[0];
		data[2] = nn[1];
		for (int i = 0; i < 8; i++) {
			data[i + 3] = authRandomData[i];
		}
		protocol.Args.setCmdId(ControlCommand.CMD_SME_AUTH.getCode());
		protocol.Args.setCmdData(data);
		LKmPosProtocol rePt = sendAndWait(protocol, timeOut);
		if (rePt == null) {
			setError(CommondError.COM_TIMEOUT);
		} else {
			setError(SafetyServError.getErrorClass(SafetyServError.class, rePt.Args.getCmdSTS()));
			if (rePt.Args.equalsCmdSts(SafetyServError.STS_SME_SUCCESS.getErrorCode())) {
				result = rePt.Args.getCmdData();
			}
		}
		return result;
	}

	/**
	 * 重置安全模块
	 * @return 成功返回true,失败返回false 失败信息可通过getError()获取
	 */
	public boolean resetSME() {
		boolean ok = false;
		LKmPosProtocol protocol = new LKmPosProtocol();
		protocol.Args.setCmdId(ControlCommand.CMD_SME_RESET.getCode());

		LKmPosProtocol rePt = sendAndWait(protocol, timeOut);
		if (rePt == null) {
			setError(CommondError.COM_TIMEOUT);
		} else {
			setError(SafetyServError.getErrorClass(SafetyServError.class, rePt.Args.getCmdSTS()));
			if (rePt.Args.equalsCmdSts(SafetyServError.STS_SME_SUCCESS.getErrorCode())) {
				ok = true;
			}
		}

		return ok;
	}

	/**
	 * 加载主密钥
	 * 
	 * @param oldKeyIndex
	 *            旧密钥索引（主密钥索引）
	 * @param newKeyIndex
	 *            新密钥索引 （主密钥索引）
	 * @param keyData
	 *            密钥数据（16字节）
	 * @param checkData
	 *            校验数据（可为null，否则取前8字节）
	 * @return 成功返回设备响应数据，失败返回null
	 */
	public byte[] loadMasterKey(int oldKeyIndex, int newKeyIndex, byte[] keyData, byte[] checkData) {
		if (keyData == null || keyData.length != 16) {
			setError(SysServError.STS_SYSTEM_INVALID_PARAM);
			return null;
		}
		LKmPosProtocol protocol = new LKmPosProtocol();
		// The payload is 22 bytes without check data and 30 with it. It holds 0x4D plus two digits
		// for the old index, 0x4D plus two digits for the new index, the 16 key bytes at positions
		// 6..21, and the check bytes at 22..29.
		byte[] data = new byte[checkData == null ? 22 : 30];
		byte[] nnOld = String.format("%02d", oldKeyIndex).getBytes();
		data[0] = 0x4D;
		data[1] = nnOld[0];
		data[2] = nnOld[1];
		byte[] nnNew = String.format("%02d", newKeyIndex).getBytes();
		data[3] = 0x4D;
		data[4] = nnNew[0];
		data[5] = nnNew[1];
		for (int i = 0; i < 16; i++) {
			data[i + 6] = keyData[i];
		}
		if (checkData != null) {
			// Only the first 8 check bytes are copied, so longer arrays are cut; an array shorter
			// than 8 makes this loop throw ArrayIndexOutOfBoundsException.
			for (int i = 0; i < 8; i++) {
				data[i + 22] = checkData[i];
			}
		}
		protocol.Args.setCmdId(ControlCommand.CMD_SME_MASTER_KEY_LOAD.getCode());
		protocol.Args.setCmdData(data);
		LKmPosProtocol rePt = sendAndWait(protocol, timeOut);
		if (rePt == null) {
			setError(CommondError.COM_TIMEOUT);
			return null;
		} else {
			setError(SafetyServError.getErrorClass(SafetyServError.class, rePt.Args.getCmdSTS()));
			// Returns the reply data on success and null otherwise; either way, the error field
			// already holds the mapped status.
			return rePt.Args.equalsCmdSts(SafetyServError.STS_SME_SUCCESS.getErrorCode()) ? rePt.Args.getCmdData() : null;
		}
	}

	/**
	 * 加载工作密钥
	 * 
	 * @param mainkeyindex
	 *            主密钥索引（已经存在的主密钥的索引值）
	 * @param sessionkeyindex
	 *            工作密钥索引（加载进去的工作密钥的索引值）
	 * @param purpose
	 *            密钥用途
	 * @param isEncrypt
	 *            是否为密文数据（true：加密数据；false：明文数据）
	 * @param keydata
	 *            密钥数据（8或16字节）
	 * @param checksum
	 *            校验数据
	 * @return 成功返回设备响应数据，失败返回null
	 */
	public byte[] loadSessionKey(int mainkeyindex, int sessionkeyindex, KeyPurpose purpose, boolean isEncrypt, byte[] keydata, byte[] checksum) {
		byte[] result = null;
		if (keydata == null || (keydata.length != 8 && keydata.length != 16)) {
			setError(SysServError.STS_SYSTEM_INVALID_PARAM);
			return null;
		}
		LKmPosProtocol protocol = new LKmPosProtocol();
		// Built as a list because keydata is 8 or 16 bytes and checksum has no fixed length.
		ArrayList<Byte> data = new ArrayList<Byte>();
		byte[] nnMain = String.format("%02d", mainkeyindex).getBytes();
		// Layout: 0x4D with two main-index digits, 0x53 with two session-index digits, one purpose
		// byte, the key, then the checksum. A 16-byte key with a 4-byte checksum gives 7 + 16 + 4
		// = 27 bytes.
		data.add((byte) 0x4D);
		data.add(nnMain[0]);
		data.add(nnMain[1]);
		byte[] nnNewSession = String.format("%02d", sessionkeyindex).getBytes();
		data.add((byte) 0x53);
		data.add(nnNewSession[0]);
		data.add(nnNewSession[1]);
		data.add((byte) purpose.getCode());
		data.addAll(converter.bytetToArrayList(keydata));
		data.addAll(converter.bytetToArrayList(checksum));
		// isEncrypt only selects the command id; the payload is the same for both forms.
		if (isEncrypt) {
			protocol.Args.setCmdId(ControlCommand.CMD_SME_SESSION_KEY_LOAD.getCode());
		} else {
			protocol.Args.setCmdId(ControlCommand.CMD_SME_SESSION_KEY_PLAINTEXT_LOAD.getCode());
		}
		protocol.Args.setCmdData(converter.ArrayListToBytes(data));
		LKmPosProtocol rePt = sendAndWait(protocol, timeOut);
		if (rePt == null) {
			setError(CommondError.COM_TIMEOUT);
		} else {
			setError(SafetyServError.getErrorClass(SafetyServError.class, rePt.Args.getCmdSTS()));
			result = rePt.Args.equalsCmdSts(SafetyServError.STS_SME_SUCCESS.getErrorCode()) ? rePt.Args.getCmdData() : null;
		}
		return result;
	}

	/**
	 * 获取随机数
	 * 
	 * @param len
	 *            要获取的随机数的长度
	 * @return 成功返回随机数，失败返回null
	 */
	public byte[] getChallenge(int len) {
		byte[] result = null;
		if (len <= 0) {
			setError(SysServError.STS_SYSTEM_INVALID_PARAM);
			return result;
		}
		LKmPosProtocol protocol = new LKmPosProtocol();
		protocol.Args.setCmdId(ControlCommand.CMD_SME_GET_CHALLENGE.getCode());
		// len is narrowed to one byte, so only its low 8 bits reach the device: 8 sends 0x08 and
		// 300 sends 0x2C.
		byte[] data = { (byte) len };
		protocol.Args.setCmdData(data);

		LKmPosProtocol rePt = sendAndWait(protocol, timeOut);
		if (rePt == null) {
			setError(CommondError.COM_TIMEOUT);
		} else {
			setError(SafetyServError.getErrorClass(SafetyServError.class, rePt.Args.getCmdSTS()));
			if (rePt.Args.equalsCmdSts(SafetyServError.STS_SME_SUCCESS.getErrorCode())) {
				result = rePt.Args.getCmdData();
			}
		}

		return result;
	}

	/**
	 * 计算mac
	 * 
	 * @param keyIndex
	 *            密钥索引
	 * @param mt
	 *            MAC算法类型
	 * @param data
	 *            原始数据
	 * @return 成功返回MAC数据，失败返回null
	 */
	public byte[] calcMAC(int keyIndex, MacType mt, byte[] data) {
		byte[] result = null;
		// The data must be 1 to 2048 bytes; null, empty or larger input is rejected with
		// STS_SYSTEM_INVALID_PARAM.
		if (data == null || data.length <= 0 || data.length > 2048) {
			setError(SysServError.STS_SYSTEM_INVALID_PARAM);
			return result;
		}
		LKmPosProtocol protocol = new LKmPosProtocol();
		ArrayList<Byte> dataSend = new ArrayList<Byte>();
		byte[] nnKey = String.format("%02d", keyIndex).getBytes();
		// The payload is 0x53, two key-index digits, the MacType code byte, then the raw data, so
		// 8 data bytes give a 12-byte payload.
		dataSend.add((byte) 0x53);
		dataSend.add(nnKey[0]);
		dataSend.add(nnKey[1]);
		dataSend.add((byte) mt.getCode());
		dataSend.addAll(converter.bytetToArrayList(data));
		protocol.Args.setCmdId(ControlCommand.CMD_SME_CALC_MAC.getCode());
		protocol.Args.setCmdData(converter.ArrayListToBytes(dataSend));
		LKmPosProtocol rePt = sendAndWait(protocol, timeOut);
		if (rePt == null) {
			setError(CommondError.COM_TIMEOUT);
		} else {
			setError(SafetyServError.getErrorClass(SafetyServError.class, rePt.Args.getCmdSTS()));
			if (rePt.Args.equalsCmdSts(SafetyServError.STS_SME_SUCCESS.getErrorCode())) {
				result = rePt.Args.getCmdData();
			}
		}

		return result;
	}

	/**
	 * DES计算<br>
	 * 用传入的密钥进行DES算法计算
	 * 
	 * @param keyData
	 *            密钥
	 * @param data
	 *            原始数据
	 * @return 成功返回计算后的字节数组，失败返回null
	 */
	public byte[] calcDES(byte[] keyData, byte[] data) {
		// No argument checks are made here; the key and data are joined back to back with no
		// length field between them.
		byte[] result = null;
		LKmPosProtocol protocol = new LKmPosProtocol();
		ArrayList<Byte> dataSend = new ArrayList<Byte>();
		dataSend.addAll(converter.bytetToArrayList(keyData));
		dataSend.addAll(converter.bytetToArrayList(data));
		protocol.Args.setCmdId(ControlCommand.CMD_SME_CALC_DES.getCode());
		protocol.Args.setCmdData(converter.ArrayListToBytes(dataSend));
		LKmPosProtocol rePt = sendAndWait(protocol, timeOut);
		if (rePt == null) {
			setError(CommondError.COM_TIMEOUT);
		} else {
			setError(SafetyServError.getErrorClass(SafetyServError.class, rePt.Args.getCmdSTS()));
			if (rePt.Args.equalsCmdSts(SafetyServError.STS_SME_SUCCESS.getErrorCode())) {
				result = rePt.Args.getCmdData();
			}
		}
		return result;
	}
}
