/*
 * Argument-validation error type whose static block builds three shared instances; subclasses add
 * grouped constants.
 */
package com.brinevik.mpos.common.error.args;

import com.brinevik.mpos.common.error.BaseError;

public class ArgeError extends BaseError {
    public static ArgeError ARGS_NO_ERROR;
    public static ArgeError LOAD_MODE_ERROR;
    public static ArgeError NO_DATA;

    protected ArgeError() {
        // Subclass no-argument constructors land here, so they carry code 61952 (0xF200) and
        // ARGS_NO_ERROR.
        super(61952, "ARGS_NO_ERROR");
    }

    public ArgeError(int code, String desc) {
        super(code, desc);
    }

    protected ArgeError(int code) {
        super(code);
    }

    static {
        ARGS_NO_ERROR = new ArgeError(61952, "ARGS_NO_ERROR");
        // Codes 0xF2FF and 0xF2FE, at the top of the block that starts at ARGS_NO_ERROR's 0xF200.
        LOAD_MODE_ERROR = new ArgeError(62207, "LOAD_MODE_ERROR");
        NO_DATA = new ArgeError(62206, "NO_DATA");
    }
}
