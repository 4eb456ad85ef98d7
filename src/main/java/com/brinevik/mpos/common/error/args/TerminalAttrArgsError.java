/*
 * Defines twelve terminal attribute ArgeError constants in the 0xFAxx group, codes 64001 to 64012,
 * built once in the static block.
 */
package com.brinevik.mpos.common.error.args;

public class TerminalAttrArgsError extends ArgeError {
    /**
     * Base 64000 (0xFA00); static initializers run in textual order, so it holds 64000 when the
     * block reads it.
     */
    private static int ArgsErrorGroupNum = 64000;
    public static ArgeError TERMINAL_NUM_ERROR ;
    public static ArgeError TERMINAL_IDEN_ERROR ;
    public static ArgeError TERMINAL_IFD_ERROR ;
    public static ArgeError TERMINAL_TYPE_ERROR ;
    public static ArgeError TERMINAL_PERF ;
    public static ArgeError ADDITIONAL_PERF ;
    public static ArgeError TRANSACTION_ATTR_ERROR ;
    public static ArgeError INPUT_TYPE_ERROR ;
    public static ArgeError COUNTRY_CODE_ERROR ;
    public static ArgeError MINIMUM_LIMIT_ERROR ;
    public static ArgeError RISK_MANAGEMENT_ERROR ;
    public static ArgeError TERMINAL_BEHAVIOR_ERROR ;
    /**
     * Implicitly invokes ArgeError(), so a bare instance has code 61952 and description
     * ARGS_NO_ERROR.
     */
    protected TerminalAttrArgsError() {
    }

    protected TerminalAttrArgsError(int code, String desc) {
        super(code, desc);
    }

    protected TerminalAttrArgsError(int code) {
        super(code);
    }

    static {
        // Offsets follow declaration order from 1; for example TERMINAL_PERF is 64000 + 5 = 64005.
        TERMINAL_NUM_ERROR  = new ArgeError(ArgsErrorGroupNum + 1, "TERMINAL_NUM_ERROR");
        TERMINAL_IDEN_ERROR = new ArgeError(ArgsErrorGroupNum + 2, "TERMINAL_IDEN_ERROR");
        TERMINAL_IFD_ERROR = new ArgeError(ArgsErrorGroupNum + 3, "TERMINAL_IFD_ERROR");
        TERMINAL_TYPE_ERROR = new ArgeError(ArgsErrorGroupNum + 4, "TERMINAL_TYPE_ERROR");
        // getErrorMessage returns these strings as written, so the messages for TERMINAL_PERF and
        // ADDITIONAL_PERF carry no _ERROR suffix.
        TERMINAL_PERF = new ArgeError(ArgsErrorGroupNum + 5, "TERMINAL_PERF");
        ADDITIONAL_PERF = new ArgeError(ArgsErrorGroupNum + 6, "ADDITIONAL_PERF");
        TRANSACTION_ATTR_ERROR = new ArgeError(ArgsErrorGroupNum + 7, "TRANSACTION_ATTR_ERROR");
        INPUT_TYPE_ERROR = new ArgeError(ArgsErrorGroupNum + 8, "INPUT_TYPE_ERROR");
        COUNTRY_CODE_ERROR = new ArgeError(ArgsErrorGroupNum + 9, "COUNTRY_CODE_ERROR");
        MINIMUM_LIMIT_ERROR = new ArgeError(ArgsErrorGroupNum + 10, "MINIMUM_LIMIT_ERROR");
        RISK_MANAGEMENT_ERROR = new ArgeError(ArgsErrorGroupNum + 11, "RISK_MANAGEMENT_ERROR");
        // Largest offset, giving 64012 (0xFA0C); codes stay well below TransSettingArgsError's
        // base of 64256.
        TERMINAL_BEHAVIOR_ERROR = new ArgeError(ArgsErrorGroupNum + 12, "TERMINAL_BEHAVIOR_ERROR");

    }
}
