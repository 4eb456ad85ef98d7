/*
 * Adapts a BluetoothSPP to ICommunication: a send writes straight through, and a receive polls the
 * link until data arrives or the time runs out.
 */
package com.brinevik.mpos.business.control;

import android.util.Log;

import com.brinevik.mpos.business.control.bluetotohspp.BluetoothSPP;
import com.brinevik.mpos.commucation.ICommunication;

public class SDKComm implements ICommunication {
	private BluetoothSPP btssp;

	public SDKComm(BluetoothSPP btssp) {
		this.btssp = btssp;
	}

	@Override
	public synchronized boolean sendBuffer(byte[] buffer) {
		btssp.send(buffer, false);
		// Only the size: frames carry keys and card data.
		Log.i("DATA", "sent " + buffer.length + " bytes");
		// Reports success without checking the send.
		return true;
	}

	@Override
	public synchronized byte[] recvBuffer(int timeOut) {
		// A zero timeout returns null without reading; otherwise read is polled with no pause
		// until a non-empty chunk arrives or timeOut milliseconds pass.
		if (timeOut != 0) {
			byte[] result = null;
			long nTime = System.currentTimeMillis();
			long eTime = 0;
			while (true) {
				eTime = System.currentTimeMillis() - nTime;
				if (eTime >= timeOut) {
					break;
				}
				result = btssp.read();
				if (result != null && result.length > 0) {
					Log.i("DATA", "received " + result.length + " bytes");
					return result;
				} else {
					continue;
				}
			}
		}
		return null;
	}

	@Override
	public synchronized byte[] sendAndWait(byte[] buffer, int timeOut) {
		// Both steps run under one lock, so no other call on this object can come between the send
		// and its reply.
		sendBuffer(buffer);
		return recvBuffer(timeOut);
	}
}
