/*
 * Defines three AID ArgeError constants, codes 61697 to 61699.
 */
package com.brinevik.mpos.common.error.args;

public class AIDArgsError extends ArgeError {
    /**
     * Base 61696 (0xF100), set before the static block because static initializers run in textual
     * order.
     */
    private static int AIDArgsError_GroupNum = 61696;
    public static ArgeError AID_DATA_ERROR;
    public static ArgeError AID_VERSION_ERROR;
    public static ArgeError AID_INDICATOR_ERROR;

    protected AIDArgsError() {
    }

    protected AIDArgsError(int code, String desc) {
        super(code, desc);
    }

    protected AIDArgsError(int code) {
        super(code);
    }
    static {
        AID_DATA_ERROR = new ArgeError(AIDArgsError_GroupNum + 1, "AID_DATA_ERROR");
        // Messages come from these strings, so this reports AID_VER_ERROR, not the field name.
        AID_VERSION_ERROR = new ArgeError(AIDArgsError_GroupNum + 2, "AID_VER_ERROR");
        AID_INDICATOR_ERROR = new ArgeError(AIDArgsError_GroupNum + 3, "AID_INDICATORS_ERROR");
    }

}
