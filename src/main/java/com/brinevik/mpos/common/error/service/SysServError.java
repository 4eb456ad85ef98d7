/*
 * Holds the system statuses at base 0x0000, with codes 0 to 3. Lookups search one class at a time,
 * so STS_SYSTEM_FAILURE and CommondError.SYSTEM_ERROR can both use 1 without colliding.
 */
package com.brinevik.mpos.common.error.service;

public class SysServError extends CommondError {

	private static int  ArgsErrorGroupNum = 0x0000;
	
	protected SysServError() {
		
	}
	
	static public CommondError STS_SYSTEM_SUCCESS       = new CommondError(ArgsErrorGroupNum + 0,"STS_SYSTEM_SUCCESS");
    static public CommondError STS_SYSTEM_FAILURE       = new CommondError(ArgsErrorGroupNum + 1,"STS_SYSTEM_FAILURE");
    static public CommondError STS_SYSTEM_INVALID_CMD   = new CommondError(ArgsErrorGroupNum + 2,"STS_SYSTEM_INVALID_CMD");
    static public CommondError STS_SYSTEM_INVALID_PARAM = new CommondError(ArgsErrorGroupNum + 3,"STS_SYSTEM_INVALID_PARAM");
}
