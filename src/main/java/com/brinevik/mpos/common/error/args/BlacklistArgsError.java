/*
 * Defines two blacklist ArgeError constants, codes 62209 and 62210.
 */
package com.brinevik.mpos.common.error.args;

public class BlacklistArgsError extends ArgeError {
    /**
     * Base 62208 (0xF300); static initializers run in textual order, so it is set before the block
     * adds offsets 1 and 2.
     */
    private static int ArgsErrorGroupNum = 62208;
    public static ArgeError BLACKLIST_PAN_ERROR;
    public static ArgeError BLACKLIST_PAN_SERIAL_ERROR;

    protected BlacklistArgsError() {
    }

    protected BlacklistArgsError(int code, String desc) {
        super(code, desc);
    }

    protected BlacklistArgsError(int code) {
        super(code);
    }

    static {
        BLACKLIST_PAN_ERROR = new ArgeError(ArgsErrorGroupNum + 1, "BLACKLIST_PAN_ERROR");
        BLACKLIST_PAN_SERIAL_ERROR = new ArgeError(ArgsErrorGroupNum + 2, "BLACKLIST_PAN_SERIAL_ERROR");
    }
}
