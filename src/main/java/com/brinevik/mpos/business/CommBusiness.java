/*
 * Registers a communication object with ComDevice without creating any services, and always
 * reports true.
 */
package com.brinevik.mpos.business;

import com.brinevik.mpos.commucation.ComDevice;
import com.brinevik.mpos.commucation.ICommunication;

public class CommBusiness {
	public static boolean initComm(ICommunication ic) {
		ComDevice.setCom(ic);
		return true;
	}
}
