/*
 * Holds the STS_SME_ statuses at base 0x6000, for example 0x6000 + 2 = 0x6002 for
 * STS_SME_NO_MASTER_KEY. They are found through CommondError.getErrorClass with this class.
 */
package com.brinevik.mpos.common.error.service;

public class SafetyServError extends CommondError {

	private static int  ArgsErrorGroupNum = 0x6000;
	
	protected SafetyServError() {
		
	}
	
	static public CommondError STS_SME_SUCCESS  = new CommondError(ArgsErrorGroupNum + 0,"STS_SME_SUCCESS");
    static public CommondError STS_SME_FAILURE  = new CommondError(ArgsErrorGroupNum + 1,"STS_SME_FAILURE");
    static public CommondError STS_SME_NO_MASTER_KEY = new CommondError(ArgsErrorGroupNum + 2,"STS_SME_NO_MASTER_KEY");
    static public CommondError STS_SME_NO_SESSION_KEY = new CommondError(ArgsErrorGroupNum + 3,"STS_SME_NO_SESSION_KEY");

}
