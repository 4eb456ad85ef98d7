/*
 * Defines five merchant attribute ArgeError constants coded 62721 to 62725 from base 62720.
 */
package com.brinevik.mpos.common.error.args;

public class MerchantAttrArgsError extends ArgeError {
    /**
     * 62720 is 0xF500; it must be initialized before the static block, which textual order
     * guarantees.
     */
    private static int ArgsErrorGroupNum = 62720;
    public static ArgeError MERCHANT_CODE_ERROR;
    public static ArgeError MERCHANT_NAME_ERROR;
    public static ArgeError MERCHANT_CLASS_CODE_ERROR;
    public static ArgeError MERCHANT_IDEN_ERROR;
    public static ArgeError MERCHANT_NAME_AND_ADDRESS;

    /**
     * Calls ArgeError() implicitly, giving code 61952 and ARGS_NO_ERROR rather than a merchant
     * code.
     */
    protected MerchantAttrArgsError() {
    }

    protected MerchantAttrArgsError(int code, String desc) {
        super(code, desc);
    }

    protected MerchantAttrArgsError(int code) {
        super(code);
    }

    static {
        MERCHANT_CODE_ERROR = new ArgeError(ArgsErrorGroupNum + 1, "MERCHANT_CODE_ERROR");
        MERCHANT_NAME_ERROR = new ArgeError(ArgsErrorGroupNum + 2, "MERCHANT_NAME_ERROR");
        MERCHANT_CLASS_CODE_ERROR = new ArgeError(ArgsErrorGroupNum + 3, "MERCHANT_CLASS_CODE_ERROR");
        MERCHANT_IDEN_ERROR = new ArgeError(ArgsErrorGroupNum + 4, "MERCHANT_IDEN_ERROR");
        // Highest offset here: 62720 + 5 = 62725 (0xF505).
        MERCHANT_NAME_AND_ADDRESS = new ArgeError(ArgsErrorGroupNum + 5, "MERCHANT_NAME_AND_ADDRESS");
    }

}
