/*
 * Defines two shared ArgeError constants for TLV failures, coded 61441 and 61442.
 */
package com.brinevik.mpos.common.error;

import com.brinevik.mpos.common.error.args.ArgeError;

public class TLVError extends ArgeError {
    /**
     * Static initializers run in textual order, so this base is set before the block below adds
     * offsets 1 and 2 to it.
     */
    private static int AIDArgsErrorGroupNum = 61440;
    public static ArgeError TLV_DECODE_ERROR;
    public static ArgeError TLV_LEN_ERROR;

    protected TLVError() {
    }

    protected TLVError(int code, String desc) {
        super(code, desc);
    }

    protected TLVError(int code) {
        super(code);
    }

    static {
        TLV_DECODE_ERROR = new ArgeError(AIDArgsErrorGroupNum + 1, "TLV_DECODE_ERROR");
        TLV_LEN_ERROR = new ArgeError(AIDArgsErrorGroupNum + 2, "TLV_LEN_ERROR");
    }
}
