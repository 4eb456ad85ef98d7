/*
 * Defines ten purchase argument ArgeError constants, codes 63233 to 63242, each created once in
 * the static block and shared by reference.
 */
package com.brinevik.mpos.common.error.args;

public class PurchaseArgsError extends ArgeError {
    /**
     * Base 63232 (0xF700); declared above the static block so it is assigned before the offsets
     * are added.
     */
    private static int ArgsErrorGroupNum = 63232;
    public static ArgeError AUTHORIZED_AMOUNT_ERROR;
    public static ArgeError OTHER_AMOUNT_ERROR;
    public static ArgeError TRAN_DATE_TIME_ERROR;
    public static ArgeError TRAN_TYPE_ERROR;
    public static ArgeError CURRENCY_CODE_ERROR;
    public static ArgeError CURRENCY_INDEX_ERROR;
    public static ArgeError ACCOUNT_TYPE_ERROR;
    public static ArgeError ENCRYPTION_KEY_NUM_ERROR;
    public static ArgeError PIN_BLOCK_TYPE_ERROR;
    public static ArgeError TRAN_DATE_ERROR;

    /**
     * Implicitly runs ArgeError(), so a no-argument instance reports 61952 and ARGS_NO_ERROR.
     */
    protected PurchaseArgsError() {
    }

    protected PurchaseArgsError(int code, String desc) {
        super(code, desc);
    }

    protected PurchaseArgsError(int code) {
        super(code);
    }
    static {
        // Offsets follow declaration order starting at 1, so AUTHORIZED_AMOUNT_ERROR is 63233
        // (0xF701).
        AUTHORIZED_AMOUNT_ERROR = new ArgeError(ArgsErrorGroupNum + 1, "AUTHORIZED_AMOUNT_ERROR");
        OTHER_AMOUNT_ERROR = new ArgeError(ArgsErrorGroupNum + 2, "OTHER_AMOUNT_ERROR");
        TRAN_DATE_TIME_ERROR = new ArgeError(ArgsErrorGroupNum + 3, "TRAN_DATE_TIME_ERROR");
        TRAN_TYPE_ERROR = new ArgeError(ArgsErrorGroupNum + 4, "TRAN_TYPE_ERROR");
        CURRENCY_CODE_ERROR = new ArgeError(ArgsErrorGroupNum + 5, "CURRENCY_CODE_ERROR");
        CURRENCY_INDEX_ERROR = new ArgeError(ArgsErrorGroupNum + 6, "CURRENCY_INDEX_ERROR");
        ACCOUNT_TYPE_ERROR = new ArgeError(ArgsErrorGroupNum + 7, "ACCOUNT_TYPE_ERROR");
        ENCRYPTION_KEY_NUM_ERROR = new ArgeError(ArgsErrorGroupNum + 8, "ENCRYPTION_KEY_NUM_ERROR");
        PIN_BLOCK_TYPE_ERROR = new ArgeError(ArgsErrorGroupNum + 9, "PIN_BLOCK_TYPE_ERROR");
        // The tenth offset gives 63242, hex 0xF70A; the next free offset in this group is 11,
        // which is 63243.
        TRAN_DATE_ERROR = new ArgeError(ArgsErrorGroupNum + 10, "TRAN_DATE_ERROR");
    }
}
