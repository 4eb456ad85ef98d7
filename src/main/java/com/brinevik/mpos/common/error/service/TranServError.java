/*
 * Holds the transaction statuses at base 0x7000, with codes from 0x7000 to 0x700D. Each is a plain
 * CommondError, so this class only sets the scope that CommondError.getErrorClass searches. For
 * example, getErrorClass(TranServError.class, 0x7006) skips the private base and returns
 * STS_TRAN_ERROR_PIN.
 */
package com.brinevik.mpos.common.error.service;

public class TranServError extends CommondError {

	/**
	 * Must stay declared above the constants, because their initializers read it while the class
	 * initializes.
	 */
	private static int  ArgsErrorGroupNum = 0x7000;
	
	protected TranServError() {
		
	}	
	/**
	 * Offsets count up by one with no gaps, and the next free one is 14 (0x700E). If two fields
	 * shared a code, the lookup would return whichever one getDeclaredFields listed first.
	 */
	static public CommondError STS_TRAN_SUCCESS       = new CommondError(ArgsErrorGroupNum + 0,"STS_TRAN_SUCCESS");
    static public CommondError STS_TRAN_FAILURE       = new CommondError(ArgsErrorGroupNum + 1,"STS_TRAN_FAILURE");
    static public CommondError STS_TRAN_ERROR_TRANS_START    = new CommondError(ArgsErrorGroupNum + 2,"STS_TRAN_ERROR_TRANS_START");
    static public CommondError STS_TRAN_ERROR_APP_SELECT     = new CommondError(ArgsErrorGroupNum + 3,"STS_TRAN_ERROR_APP_SELECT");
    static public CommondError STS_TRAN_ERROR_APP_INIT       = new CommondError(ArgsErrorGroupNum + 4,"STS_TRAN_ERROR_APP_INIT");
    static public CommondError STS_TRAN_ERROR_CARDHOLDER_VERIFY = new CommondError(ArgsErrorGroupNum + 5,"STS_TRAN_ERROR_CARDHOLDER_VERIFY");
    static public CommondError STS_TRAN_ERROR_PIN   = new CommondError(ArgsErrorGroupNum + 6,"STS_TRAN_ERROR_PIN");
    static public CommondError STS_TRAN_ERROR_TERMINAL_RISK = new CommondError(ArgsErrorGroupNum + 7,"STS_TRAN_ERROR_TERMINAL_RISK");
    static public CommondError STS_TRAN_ERROR_INVALID_SPACE   = new CommondError(ArgsErrorGroupNum + 8,"STS_TRAN_ERROR_INVALID_SPACE");
    static public CommondError STS_TRAN_ERROR_TIMEOUT = new CommondError(ArgsErrorGroupNum + 9,"STS_TRAN_ERROR_TIMEOUT");
    static public CommondError STS_TRAN_ERROR_TRANS_END   = new CommondError(ArgsErrorGroupNum + 10,"STS_TRAN_ERROR_TRANS_END");
    static public CommondError STS_TRAN_ERROR_TRANS_NO_LOG = new CommondError(ArgsErrorGroupNum + 11,"STS_TRAN_ERROR_TRANS_NO_LOG");
    static public CommondError STS_TRAN_ERROR_LOG_OPEN   = new CommondError(ArgsErrorGroupNum + 12,"STS_TRAN_ERROR_LOG_OPEN");
    static public CommondError STS_TRAN_ERROR_PIN_TYPE_ERROR = new CommondError(ArgsErrorGroupNum + 13,"STS_TRAN_ERROR_PIN_TYPE_ERROR");
}
