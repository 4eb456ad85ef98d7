/*
 * Holds the STS_LOADER_ statuses at base 0x100, so their codes run from 0x100 to 0x105. Each one
 * is resolved by CommondError.getErrorClass(FirmwareUpdateError.class, code).
 */
package com.brinevik.mpos.common.error.service;

public class FirmwareUpdateError extends CommondError {

	/**
	 * Must stay declared above the constants, because their initializers read it while the class
	 * initializes.
	 */
	private static int  ArgsErrorGroupNum = 0x100;
	
	protected FirmwareUpdateError() {

	}
	
    static public CommondError STS_LOADER_SUCCESS       = new CommondError(ArgsErrorGroupNum + 0,"STS_LOADER_SUCCESS");
    static public CommondError STS_LOADER_FAILURE       = new CommondError(ArgsErrorGroupNum + 1,"STS_LOADER_FAILURE");
    static public CommondError STS_LOADER_INVALID_PARAM = new CommondError(ArgsErrorGroupNum + 2,"STS_LOADER_INVALID_PARAM");
    static public CommondError STS_LOADER_ERROR_INFO_BLOCK = new CommondError(ArgsErrorGroupNum + 3,"STS_LOADER_ERROR_INFO_BLOCK");
    static public CommondError STS_LOADER_NO_MOUNT      = new CommondError(ArgsErrorGroupNum + 4,"STS_LOADER_NO_MOUNT");
    static public CommondError STS_LOADER_NO_KEY        = new CommondError(ArgsErrorGroupNum + 5,"STS_LOADER_NO_KEY");
}
