/*
 * Defines four server argument ArgeError constants, codes 63745 to 63748.
 */
package com.brinevik.mpos.common.error.args;

public class ServerArgsError extends ArgeError {
    /**
     * Base 63744 (0xF900); assigned before the static block, which adds offsets 1 to 4.
     */
    private static int ArgsErrorGroupNum = 63744;
    public static ArgeError RESULT_ERROR;
    public static ArgeError AUTHORIZATION_DATA_ERROR;
    public static ArgeError RESPONSE_CODE_ERROR;
    public static ArgeError SCRIPT_ERROR;

    /**
     * Implicitly calls ArgeError(), so the instance gets 61952 and ARGS_NO_ERROR, not a 0xF9xx
     * code.
     */
    protected ServerArgsError() {
    }

    protected ServerArgsError(int code, String desc) {
        super(code, desc);
    }

    protected ServerArgsError(int code) {
        super(code);
    }

    static {
        RESULT_ERROR = new ArgeError(ArgsErrorGroupNum + 1, "RESULT_ERROR");
        AUTHORIZATION_DATA_ERROR = new ArgeError(ArgsErrorGroupNum + 2, "AUTHORIZATION_DATA_ERROR");
        RESPONSE_CODE_ERROR = new ArgeError(ArgsErrorGroupNum + 3, "RESPONSE_CODE_ERROR");
        SCRIPT_ERROR = new ArgeError(ArgsErrorGroupNum + 4, "SCRIPT_ERROR");
    }
}
