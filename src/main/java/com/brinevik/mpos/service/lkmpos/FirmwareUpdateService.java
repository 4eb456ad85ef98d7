/*
 * Drives the device's loader: each method checks its input, builds a request with a command id and
 * an optional payload, sends it through the inherited timed sendAndWait, and turns the reply into
 * a boolean. Every path writes the shared error field, so getError after a call explains a false
 * result. A reply counts as success only when its status matches STS_LOADER_SUCCESS. A null reply
 * becomes COM_TIMEOUT, and a transport error carried inside the reply is passed through unchanged.
 */
package com.brinevik.mpos.service.lkmpos;

import com.brinevik.mpos.common.error.service.CommondError;
import com.brinevik.mpos.common.error.service.FirmwareUpdateError;
import com.brinevik.mpos.enumdatas.ControlCommand;
import com.brinevik.mpos.protocol.LKmPosProtocol;

/**
 * 固件升级服务（loader）<br>
 * 
 */
public class FirmwareUpdateService extends LKmPosCommand {

	/**
	 * Reply wait used by every loader command except mounting, which waits on mountTimeOut
	 * instead.
	 */
	private int timeOut = 500;
	/**
	 * Longer wait, applied only in loaderMount.
	 */
	private int mountTimeOut = 2000;

	/**
	 * 挂载固件升级密钥
	 * 
	 * @param data
	 *            密钥数据（64字节）
	 * @return 成功返回true,失败返回false
	 */
	public boolean loaderMount(byte[] data) {
		boolean ok = false;
		// The key must be exactly 64 bytes; null or any other length is rejected without
		// contacting the device.
		if (data != null && data.length == 64) {
			LKmPosProtocol protocol = new LKmPosProtocol();
			protocol.Args.setCmdId(ControlCommand.CMD_LOADER_MOUNT.getCode());
			protocol.Args.setCmdData(data);
			LKmPosProtocol rePt = sendAndWait(protocol, mountTimeOut);
			// Three outcomes are checked in this order: no parsed reply, a reply carrying a
			// transport error, then the loader status code.
			if (rePt == null) {
				setError(CommondError.COM_TIMEOUT);
			} else if (rePt.getError() != CommondError.COM_SUCCESS) {
				setError(rePt.getError());
			} else {
				// The error field is set even on success, here to the value mapped from the status
				// code, so an error from an earlier call is not left behind.
				setError(FirmwareUpdateError.getErrorClass(FirmwareUpdateError.class, rePt.Args.getCmdSTS()));
				if (rePt.Args.equalsCmdSts(FirmwareUpdateError.STS_LOADER_SUCCESS.getErrorCode())) {
					ok = true;
				}
			}
		} else {
			setError(FirmwareUpdateError.STS_LOADER_INVALID_PARAM);
		}
		return ok;
	}

	/**
	 * 卸载密钥
	 * 
	 * @return 成功返回true,失败返回false
	 */
	public boolean loaderUnmount() {
		boolean ok = false;
		LKmPosProtocol protocol = new LKmPosProtocol();
		protocol.Args.setCmdId(ControlCommand.CMD_LOADER_UNMOUNT.getCode());

		LKmPosProtocol rePt = sendAndWait(protocol, timeOut);
		if (rePt == null) {
			setError(CommondError.COM_TIMEOUT);
		} else if (rePt.getError() != CommondError.COM_SUCCESS) {
			setError(rePt.getError());
		} else {
			setError(FirmwareUpdateError.getErrorClass(FirmwareUpdateError.class, rePt.Args.getCmdSTS()));
			if (rePt.Args.equalsCmdSts(FirmwareUpdateError.STS_LOADER_SUCCESS.getErrorCode())) {
				ok = true;
			}
		}

		return ok;
	}

	/**
	 * 加载固件数据
	 * 
	 * @param data
	 *            固件数据包
	 * @return 成功返回true,失败返回false
	 */
	public boolean loaderLoadCode(byte[] data) {
		boolean ok = false;
		// A null package is rejected with STS_LOADER_INVALID_PARAM and nothing is sent.
		if (data != null && data.length >= 0) {
			LKmPosProtocol protocol = new LKmPosProtocol();
			protocol.Args.setCmdId(ControlCommand.CMD_LOADER_LOAD_CODE.getCode());
			protocol.Args.setCmdData(data);

			LKmPosProtocol rePt = sendAndWait(protocol, timeOut);
			if (rePt == null) {
				setError(CommondError.COM_TIMEOUT);
			} else if (rePt.getError() != CommondError.COM_SUCCESS) {
				setError(rePt.getError());
			} else {
				setError(FirmwareUpdateError.getErrorClass(FirmwareUpdateError.class, rePt.Args.getCmdSTS()));
				if (rePt.Args.equalsCmdSts(FirmwareUpdateError.STS_LOADER_SUCCESS.getErrorCode())) {
					ok = true;
				}
			}
		} else {
			setError(FirmwareUpdateError.STS_LOADER_INVALID_PARAM);
		}
		return ok;
	}

	/**
	 * 加载密钥包
	 * 
	 * @param part
	 *            包类型，只能为0或1
	 * @param data
	 *            24字节密钥数据
	 * @return 成功返回true,失败返回false
	 */
	public boolean loaderLoadKey(int part, byte[] data) {
		boolean ok = false;
		// part becomes the first payload byte and must be 0 or 1; every other value fails before
		// anything is built.
		if (part != 0 && part != 1) {
			setError(FirmwareUpdateError.STS_LOADER_INVALID_PARAM);
		} else if (data == null || data.length != 24) {
			setError(FirmwareUpdateError.STS_LOADER_INVALID_PARAM);
		} else {
			LKmPosProtocol protocol = new LKmPosProtocol();
			protocol.Args.setCmdId(ControlCommand.CMD_LOADER_LOAD_KEY.getCode());
			// The payload is 25 bytes: part in byte 0, followed by the 24 key bytes. For example,
			// part 1 gives 0x01 at position 0 and data[0..23] at positions 1..24.
			byte[] buff = new byte[data.length + 1];
			buff[0] = (byte) part;
			for (int i = 0; i < data.length; i++) {
				buff[i + 1] = data[i];
			}
			protocol.Args.setCmdData(buff);

			LKmPosProtocol rePt = sendAndWait(protocol, timeOut);
			if (rePt == null) {
				setError(CommondError.COM_TIMEOUT);
			} else if (rePt.getError() != CommondError.COM_SUCCESS) {
				setError(rePt.getError());
			} else {
				setError(FirmwareUpdateError.getErrorClass(FirmwareUpdateError.class, rePt.Args.getCmdSTS()));
				if (rePt.Args.equalsCmdSts(FirmwareUpdateError.STS_LOADER_SUCCESS.getErrorCode())) {
					ok = true;
				}
			}
		}
		return ok;
	}

	/**
	 * 启动固件
	 * 
	 * @return 成功返回true,失败返回false
	 */
	public boolean loaderRunApp() {
		boolean ok = false;
		LKmPosProtocol protocol = new LKmPosProtocol();
		protocol.Args.setCmdId(ControlCommand.CMD_LOADER_RUN_APP.getCode());

		LKmPosProtocol rePt = sendAndWait(protocol, timeOut);
		if (rePt == null) {
			setError(CommondError.COM_TIMEOUT);
		} else if (rePt.getError() != CommondError.COM_SUCCESS) {
			setError(rePt.getError());
		} else {
			setError(FirmwareUpdateError.getErrorClass(FirmwareUpdateError.class, rePt.Args.getCmdSTS()));
			if (rePt.Args.equalsCmdSts(FirmwareUpdateError.STS_LOADER_SUCCESS.getErrorCode())) {
				ok = true;
			}
		}
		return ok;
	}
}
