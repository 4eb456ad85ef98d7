/*
 * Connects protocol objects to the device link: a request is serialized with BuildBuffer,
 * exchanged through a ComDevice, and the reply is parsed into a fresh LKmPosProtocol. The service
 * subclasses use the timed sendAndWait, which returns null and records the parse error when the
 * reply cannot be parsed.
 */
package com.brinevik.mpos.service.lkmpos;

import com.brinevik.mpos.commucation.ComDevice;
import com.brinevik.mpos.commucation.ICommunication;
import com.brinevik.mpos.protocol.IProtocol;
import com.brinevik.mpos.protocol.LKmPosProtocol;
import com.brinevik.mpos.service.BaseCommand;

/**
 * LKmPos协议服务基类
 */
public class LKmPosCommand extends BaseCommand {

	ComDevice comDevice = new ComDevice();

	public LKmPosCommand() {
	}

	public LKmPosCommand(ICommunication ic) {
		// setCom is called on the ComDevice class, not on this instance's comDevice field.
		ComDevice.setCom(ic);
	}

	@Override
	public IProtocol getResponse() {
		LKmPosProtocol ipt = new LKmPosProtocol();
		byte[] recv = comDevice.recvBuffer();
		ipt.ParseBuffer(recv);
		return ipt;
	}

	@Override
	public boolean sendPackage(IProtocol ip) {
		return comDevice.sendBuffer(ip.BuildBuffer());
	}

	@Override
	public LKmPosProtocol sendAndWait(IProtocol ip) {
		LKmPosProtocol ipt = new LKmPosProtocol();
		byte[] recv = comDevice.sendAndWait(ip.BuildBuffer());
		ipt.ParseBuffer(recv);
		return ipt;
	}

	@Override
	public LKmPosProtocol sendAndWait(IProtocol ip, int timeOut) {
		LKmPosProtocol ipt = new LKmPosProtocol();
		byte[] recv = comDevice.sendAndWait(ip.BuildBuffer(), timeOut);
		// The services built on this class treat null as a timeout and overwrite the recorded
		// parse error with COM_TIMEOUT.
		if (!ipt.ParseBuffer(recv)) {
			setError(ipt.getError());
			ipt = null;
		}
		return ipt;
	}

}
