/*
 * Drives the IC card slot: power up, exchange command data, power down. Each call sends one
 * request through the inherited timed sendAndWait, maps the reply status through
 * SmartCardServError into the shared error field, and returns the reply data (or true) only when
 * the status equals STS_ICCARD_SUCCESS. A missing reply is reported as COM_TIMEOUT.
 */
package com.brinevik.mpos.service.lkmpos;

import com.brinevik.mpos.common.error.service.CommondError;
import com.brinevik.mpos.common.error.service.SmartCardServError;
import com.brinevik.mpos.commucation.ICommunication;
import com.brinevik.mpos.enumdatas.ControlCommand;
import com.brinevik.mpos.protocol.LKmPosProtocol;

/**
 * 芯片卡服务
 */
public class SmartCardService extends LKmPosCommand {

	/**
	 * Reply wait used by all three card commands.
	 */
	private int timeOut = 500;

	public SmartCardService() {
	}

	public SmartCardService(ICommunication ic) {
		super(ic);
	}

	/**
	 * IC卡上电
	 * 
	 * @return null失败;不为null成功
	 */
	public byte[] powerUpICCard() {
		byte[] result = null;
		LKmPosProtocol protocol = new LKmPosProtocol();
		protocol.Args.setCmdId(ControlCommand.CMD_ICCARD_POWERUP.getCode());
		// The request carries no payload; on success the reply data is returned as it stands.
		LKmPosProtocol rePt = sendAndWait(protocol, timeOut);
		if (rePt == null) {
			setError(CommondError.COM_TIMEOUT);
		} else {
			setError(SmartCardServError.getErrorClass(SmartCardServError.class, rePt.Args.getCmdSTS()));
			if (rePt.Args.equalsCmdSts(SmartCardServError.STS_ICCARD_SUCCESS.getErrorCode())) {
				result = rePt.Args.getCmdData();
			}
		}
		return result;
	}

	/**
	 * IC卡下电
	 * 
	 * @return true成功;false失败
	 */
	public boolean powerDownICCard() {
		boolean ok = false;
		LKmPosProtocol protocol = new LKmPosProtocol();
		protocol.Args.setCmdId(ControlCommand.CMD_ICCARD_POWERDOWN.getCode());

		LKmPosProtocol rePt = sendAndWait(protocol, timeOut);
		if (rePt == null) {
			setError(CommondError.COM_TIMEOUT);
		} else {
			setError(SmartCardServError.getErrorClass(SmartCardServError.class, rePt.Args.getCmdSTS()));
			if (rePt.Args.equalsCmdSts(SmartCardServError.STS_ICCARD_SUCCESS.getErrorCode())) {
				ok = true;
			}
		}
		return ok;
	}

	/**
	 * 发送数据到IC卡并返回IC卡的响应
	 * 
	 * @param data
	 *            要发送的APDU命令数据
	 * @return null失败;不为null成功
	 */
	public byte[] transmitICCard(byte[] data) {
		byte[] result = null;
		// Null or empty command data is rejected with STS_ICCARD_FAILURE rather than an
		// invalid-parameter code, and nothing is sent.
		if (data == null || data.length <= 0) {
			setError(SmartCardServError.STS_ICCARD_FAILURE);
			return result;
		}
		LKmPosProtocol protocol = new LKmPosProtocol();
		protocol.Args.setCmdId(ControlCommand.CMD_ICCARD_TRANSMIT.getCode());
		// The caller's bytes form the whole payload; no prefix or length is added here.
		protocol.Args.setCmdData(data);
		LKmPosProtocol rePt = sendAndWait(protocol, timeOut);
		if (rePt == null) {
			setError(CommondError.COM_TIMEOUT);
		} else {
			setError(SmartCardServError.getErrorClass(SmartCardServError.class, rePt.Args.getCmdSTS()));
			if (rePt.Args.equalsCmdSts(SmartCardServError.STS_ICCARD_SUCCESS.getErrorCode())) {
				result = rePt.Args.getCmdData();
			}
		}
		return result;
	}

}
