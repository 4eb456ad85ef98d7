/*
 * Holds the STS_ICCARD_ statuses at base 0x2000: success is 0x2000 and failure is 0x2001.
 */
package com.brinevik.mpos.common.error.service;

public class SmartCardServError extends CommondError {

	private static int  ArgsErrorGroupNum = 0x2000;
	
	protected SmartCardServError() {
		
	}
	
	static public CommondError STS_ICCARD_SUCCESS     = new CommondError(ArgsErrorGroupNum + 0,"STS_ICCARD_SUCCESS");
    static public CommondError STS_ICCARD_FAILURE     = new CommondError(ArgsErrorGroupNum + 1,"STS_ICCARD_FAILURE");
}
