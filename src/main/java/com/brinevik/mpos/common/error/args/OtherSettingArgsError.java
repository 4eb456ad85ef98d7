/*
 * Defines two checksum-related ArgeError constants in the 0xFDxx group.
 */
package com.brinevik.mpos.common.error.args;

public class OtherSettingArgsError extends ArgeError {
    /**
     * Base 64768 (0xFD00), so SETTING_CHECKSUM_ERROR is 64769 and CORE_CHECKSUM_ERROR is 64770.
     */
    private static int ArgsErrorGroupNum = 64768;
    public static ArgeError SETTING_CHECKSUM_ERROR;
    public static ArgeError CORE_CHECKSUM_ERROR;

    /**
     * Delegates implicitly to ArgeError(), so the result has code 61952 and message ARGS_NO_ERROR.
     */
    protected OtherSettingArgsError() {
    }

    protected OtherSettingArgsError(int code, String desc) {
        super(code, desc);
    }

    protected OtherSettingArgsError(int code) {
        super(code);
    }

    static {
        // The base field above is initialized first, since static initializers run in textual
        // order.
        SETTING_CHECKSUM_ERROR = new ArgeError(ArgsErrorGroupNum + 1, "SETTING_CHECKSUM_ERROR");
        CORE_CHECKSUM_ERROR = new ArgeError(ArgsErrorGroupNum + 2, "CORE_CHECKSUM_ERROR");
    }
}
