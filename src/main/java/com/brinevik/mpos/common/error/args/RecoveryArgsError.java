/*
 * Defines three recovery argument ArgeError constants, codes 63489 to 63491.
 */
package com.brinevik.mpos.common.error.args;

public class RecoveryArgsError extends ArgeError {
    /**
     * Base 63488 (0xF800), set ahead of the static block by textual initialization order.
     */
    private static int ArgsErrorGroupNum = 63488;
    public static ArgeError CERTIFICATE_NUM_ERROR;
    public static ArgeError RID_ERROR;
    public static ArgeError CA_NUM_ERROR;

    protected RecoveryArgsError() {
    }

    protected RecoveryArgsError(int code, String desc) {
        super(code, desc);
    }

    protected RecoveryArgsError(int code) {
        super(code);
    }
    static {
        // Offsets 1 to 3 give 0xF801 through 0xF803.
        CERTIFICATE_NUM_ERROR = new ArgeError(ArgsErrorGroupNum + 1, "CERTIFICATE_NUM_ERROR");
        RID_ERROR = new ArgeError(ArgsErrorGroupNum + 2, "RID_ERROR");
        CA_NUM_ERROR = new ArgeError(ArgsErrorGroupNum + 3, "CA_NUM_ERROR");
    }
}
