/*
 * Sends system-level commands to an mPOS terminal and turns each reply into a Java value plus a
 * recorded error code. Every request method builds a fresh LKmPosProtocol packet, sets a command
 * id and optional data, and hands it to the inherited sendAndWait with the shared timeout. It then
 * records the outcome through setError before returning. Failure is signalled by null or false, so
 * callers read the recorded error to tell a timeout from a link fault from a device status.
 */
package com.brinevik.mpos.service.lkmpos;

import com.brinevik.mpos.common.error.service.CommondError;
import com.brinevik.mpos.common.error.service.SysServError;
import com.brinevik.mpos.commucation.ICommunication;
import com.brinevik.mpos.enumdatas.ControlCommand;
import com.brinevik.mpos.protocol.LKmPosProtocol;

import java.io.UnsupportedEncodingException;

/**
 * mpos命令封装-系统命令
 */
public class SystemService extends LKmPosCommand {

	//超时时间
	private int timeOut = 500; // 半秒超时
	
	/**
	 * 系统命令构造函数
	 */
	public SystemService() {
		super();
	}
	
	
	/**
	 * 系统命令构造函数
	 * @param ic
	 */
	public SystemService(ICommunication ic) {
		super(ic);
	}
	
	/**
	 * 读系统产品名称
	 * @return 返回产品名称，失败返回null
	 */
	public String getSystemName() {
		String res = null;
		
		LKmPosProtocol proSendPt=new LKmPosProtocol();
		proSendPt.Args.setCmdId(ControlCommand.CMD_SYSTEM_NAME.getCode());
		LKmPosProtocol proRespondPt = sendAndWait(proSendPt, timeOut);
		
		// The checks run in a fixed order. No reply at all is reported as a timeout, and a
		// transport-level error is passed through unchanged. Only a reply that arrived intact has
		// its status examined.
		if(proRespondPt == null) {
			setError(CommondError.COM_TIMEOUT);
			return res;
		}
		if(proRespondPt.getError() != CommondError.COM_SUCCESS) {
			setError(proRespondPt.getError());
			return res;
		}
		
		// The device status is mapped to a SysServError and recorded even when it is the success
		// code, so the recorded error always describes this reply once it arrived intact.
		setError(SysServError.getErrorClass(SysServError.class, proRespondPt.Args.getCmdSTS()));
		if(!proRespondPt.Args.equalsCmdSts(SysServError.STS_SYSTEM_SUCCESS.getErrorCode()))
			return res;
		
		try {
			// The payload bytes are decoded as UTF-8; a success reply carrying an empty byte array
			// gives an empty string rather than null.
			res = new String(proRespondPt.Args.getCmdData(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			setError(SysServError.SYSTEM_ERROR);
			return null;
		}
		
		return res;
	}
	
	/**
	 * 读取mpos终端软件版本号
	 * @return 版本号，失败返回null
	 */
	public String getSystemVersion() {
		String res = null;
		
		LKmPosProtocol proSendPt=new LKmPosProtocol();
		proSendPt.Args.setCmdId(ControlCommand.CMD_SYSTEM_VERSION.getCode());
		LKmPosProtocol proRespondPt = sendAndWait(proSendPt, timeOut);
		
		if(proRespondPt == null) {
			setError(CommondError.COM_TIMEOUT);
			return res;
		}
		if(proRespondPt.getError() != CommondError.COM_SUCCESS) {
			setError(proRespondPt.getError());
			return res;
		}
		
		setError(SysServError.getErrorClass(SysServError.class, proRespondPt.Args.getCmdSTS()));
		if(!proRespondPt.Args.equalsCmdSts(SysServError.STS_SYSTEM_SUCCESS.getErrorCode()))
			return res;
		
		try {
			res = new String(proRespondPt.Args.getCmdData(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			setError(SysServError.SYSTEM_ERROR);
			return null;
		}
		
		return res;
	}
	
	/**
	 * 系统回显命令，用于检测与终端之间的链接
	 * @param data 需要回显的数据
	 * @return 回显数据，失败返回null
	 */
	public String systemEcho(String data) {
		String res = null;
		
		LKmPosProtocol proSendPt=new LKmPosProtocol();
		proSendPt.Args.setCmdId(ControlCommand.CMD_SYSTEM_ECHO.getCode());
		// data must not be null, since getBytes is called before anything is sent. The bytes use
		// the platform default charset, and the reply below is decoded with the same default.
		proSendPt.Args.setCmdData(data.getBytes());
		LKmPosProtocol proRespondPt = sendAndWait(proSendPt, timeOut);
		
		if(proRespondPt == null) {
			setError(CommondError.COM_TIMEOUT);
			return res;
		}
		if(proRespondPt.getError() != CommondError.COM_SUCCESS) {
			setError(proRespondPt.getError());
			return res;
		}
		
		setError(SysServError.getErrorClass(SysServError.class, proRespondPt.Args.getCmdSTS()));
		if(!proRespondPt.Args.equalsCmdSts(SysServError.STS_SYSTEM_SUCCESS.getErrorCode()))
			return res;
		
		try {
			res = new String(proRespondPt.Args.getCmdData());
		} catch (Exception e) {
			setError(SysServError.SYSTEM_ERROR);
			return res;
		}
		
		return res;
	}
	
	/**
	 * 运行LOADER程序，不等待设备响应
	 * @return 总是返回true
	 */
	public boolean runLoader() {
		LKmPosProtocol proSendPt=new LKmPosProtocol();
		proSendPt.Args.setCmdId(ControlCommand.CMD_SYSTEM_RUN_LOADER.getCode());
		// The reply is not examined. Success is recorded and true returned whatever sendAndWait
		// gives back, and it is called here with a timeout of 0.
		sendAndWait(proSendPt, 0);
		setError(SysServError.STS_SYSTEM_SUCCESS);
		return true;
	}
	
	/**
	 * 系统重新启动命令，只发送不等待响应
	 * @return 总是返回true
	 */
	public boolean systemReboot() {
		LKmPosProtocol proSendPt=new LKmPosProtocol();
		proSendPt.Args.setCmdId(ControlCommand.CMD_SYSTEM_REBOOT.getCode());
		// sendPackage only transmits and no reply is read, so the true result says nothing about
		// whether the terminal restarted.
		sendPackage(proSendPt);
		setError(SysServError.STS_SYSTEM_SUCCESS);
		return true;
	}
	
	/**
	 * 设置设备唯一UUID
	 * @param uuid 设备唯一uuid
	 * @return 是否成功，true | false
	 */
	public boolean setSystemUUID(String uuid) {
		boolean res = false;
		
		LKmPosProtocol proSendPt=new LKmPosProtocol();
		proSendPt.Args.setCmdId(ControlCommand.CMD_SYSTEM_SET_UUID.getCode());
		proSendPt.Args.setCmdData(uuid.getBytes());
		LKmPosProtocol proRespondPt = sendAndWait(proSendPt, timeOut);
		
		if(proRespondPt == null) {
			setError(CommondError.COM_TIMEOUT);
			return res;
		}
		if(proRespondPt.getError() != CommondError.COM_SUCCESS) {
			setError(proRespondPt.getError());
			return res;
		}
		
		setError(SysServError.getErrorClass(SysServError.class, proRespondPt.Args.getCmdSTS()));
		
		// There is no payload to decode here; true is returned only when the status equals the
		// system success code, and the mapped status stays recorded either way.
		if(proRespondPt.Args.equalsCmdSts(SysServError.STS_SYSTEM_SUCCESS.getErrorCode()))
			res = true;
		
		return res;
	}
	
	/**
	 * 读取终端唯一的UUID
	 * @return 返回UUID，失败返回null
	 */
	public String getSystemUUID(){
		String res = null;
		
		LKmPosProtocol proSendPt=new LKmPosProtocol();
		proSendPt.Args.setCmdId(ControlCommand.CMD_SYSTEM_GET_UUID.getCode());
		LKmPosProtocol proRespondPt = sendAndWait(proSendPt, timeOut);
		
		if(proRespondPt == null) {
			setError(CommondError.COM_TIMEOUT);
			return res;
		}
		if(proRespondPt.getError() != CommondError.COM_SUCCESS) {
			setError(proRespondPt.getError());
			return res;
		}
		
		setError(SysServError.getErrorClass(SysServError.class, proRespondPt.Args.getCmdSTS()));
		if(!proRespondPt.Args.equalsCmdSts(SysServError.STS_SYSTEM_SUCCESS.getErrorCode()))
			return res;
		
		try {
			res = new String(proRespondPt.Args.getCmdData(), "UTF-8");
		} catch (Exception e) {
			setError(SysServError.SYSTEM_ERROR);
			return res;
		}
		
		return res;
	}
	
}
