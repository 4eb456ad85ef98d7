/*
 * Defines two terminal message ArgeError constants in the 0xFCxx group.
 */
package com.brinevik.mpos.common.error.args;

public class TerminalMessageArgsError extends ArgeError {
    /**
     * Base 64512 (0xFC00), so MESSAGE_DATA_ERROR is 64513 and MESSAGE_DECODE_ERROR is 64514.
     */
    private static int ArgsErrorGroupNum = 64512;
    public static ArgeError MESSAGE_DATA_ERROR;
    public static ArgeError MESSAGE_DECODE_ERROR;

    /**
     * Implicitly calls ArgeError(), so an instance made here carries 61952 and ARGS_NO_ERROR.
     */
    protected TerminalMessageArgsError() {
    }

    protected TerminalMessageArgsError(int code, String desc) {
        super(code, desc);
    }

    protected TerminalMessageArgsError(int code) {
        super(code);
    }

    static {
        // Relies on the base above being assigned first, which textual static initialization order
        // ensures.
        MESSAGE_DATA_ERROR = new ArgeError(ArgsErrorGroupNum + 1, "MESSAGE_DATA_ERROR");
        MESSAGE_DECODE_ERROR = new ArgeError(ArgsErrorGroupNum + 2, "MESSAGE_DECODE_ERROR");
    }
}
