/*
 * Defines twenty-six transaction setting ArgeError constants, codes 64257 to 64282 (0xFB01 to
 * 0xFB1A). Each code is the group base plus a per-constant offset, and the static block creates
 * every instance once, so callers share them by reference. getErrorMessage on each returns the
 * string passed here, which matches the field name.
 */
package com.brinevik.mpos.common.error.args;

public class TransSettingArgsError extends ArgeError {
    /**
     * Base 64256 (0xFB00); static initializers run in textual order, so this is assigned before
     * the block below adds offsets.
     */
    private static int ArgsErrorGroupNum = 64256;
    public static ArgeError ACQUIRER_IDEN_ERROR ;
    public static ArgeError UPPER_CONSECUTIVE_OFFLINE_LIMIT_ERROR ;
    public static ArgeError LOWER_CONSECUTIVE_OFFLINE_LIMIT_ERROR ;
    public static ArgeError OFFLINE_TRANSACTION_LIMIT_ERROR ;
    public static ArgeError REFERENCE_CURRENCY_AMOUNT_ERROR ;
    public static ArgeError REFERENCE_CURRENCY_CODE_ERROR ;
    public static ArgeError REFERENCE_CURRENCY_INDEX_ERROR ;
    public static ArgeError APPLYING_SELECTION_INDICATOR_ERROR ;
    public static ArgeError BIASED_RANDOM_SELECTION_ERROR ;
    public static ArgeError SELECTED_PERCENT_MAX_ERROR ;
    public static ArgeError TARGET_RANDOM_SELECTED_PERCENT_ERROR ;
    public static ArgeError TPDU_ERROR ;
    public static ArgeError TIMEOUT_ERROR ;
    public static ArgeError RETRIES_ERROR ;
    public static ArgeError CVM_RESTRICTIONS_ERROR ;
    public static ArgeError TAC_DEFAULT_ERROR ;
    public static ArgeError TAC_ONLINE_ERROR ;
    public static ArgeError TAC_REJECT_ERROR ;
    public static ArgeError PDOL_ERROR ;
    public static ArgeError DDOL_ERROR ;
    public static ArgeError CDOL1_ERROR ;
    public static ArgeError CDOL2_ERROR ;
    public static ArgeError TDOL_ERROR ;
    public static ArgeError UPLOAD_ERROR ;
    public static ArgeError TRANS_END_DOL_ERROR ;
    public static ArgeError DOL_PAN_ERROR ;
    /**
     * Implicitly calls ArgeError(), so a no-argument instance reports code 61952 and ARGS_NO_ERROR
     * rather than a 0xFBxx code.
     */
    protected TransSettingArgsError() {
    }

    protected TransSettingArgsError(int code, String desc) {
        super(code, desc);
    }

    protected TransSettingArgsError(int code) {
        super(code);
    }

    static {
        // Offset 1 gives 64257; offsets rise by one in declaration order.
        ACQUIRER_IDEN_ERROR  = new ArgeError(ArgsErrorGroupNum + 1, "ACQUIRER_IDEN_ERROR");
        // The upper and lower consecutive offline limit errors take offsets 2 and 3, codes 64258
        // and 64259.
        UPPER_CONSECUTIVE_OFFLINE_LIMIT_ERROR  = new ArgeError(ArgsErrorGroupNum + 2, "UPPER_CONSECUTIVE_OFFLINE_LIMIT_ERROR");
        LOWER_CONSECUTIVE_OFFLINE_LIMIT_ERROR  = new ArgeError(ArgsErrorGroupNum + 3, "LOWER_CONSECUTIVE_OFFLINE_LIMIT_ERROR");
        OFFLINE_TRANSACTION_LIMIT_ERROR  = new ArgeError(ArgsErrorGroupNum + 4, "OFFLINE_TRANSACTION_LIMIT_ERROR");
        REFERENCE_CURRENCY_AMOUNT_ERROR  = new ArgeError(ArgsErrorGroupNum + 5, "REFERENCE_CURRENCY_AMOUNT_ERROR");
        REFERENCE_CURRENCY_CODE_ERROR  = new ArgeError(ArgsErrorGroupNum + 6, "REFERENCE_CURRENCY_CODE_ERROR");
        REFERENCE_CURRENCY_INDEX_ERROR  = new ArgeError(ArgsErrorGroupNum + 7, "REFERENCE_CURRENCY_INDEX_ERROR");
        // APPLYING_SELECTION_INDICATOR_ERROR through TARGET_RANDOM_SELECTED_PERCENT_ERROR use
        // offsets 8 to 11, codes 64264 to 64267.
        APPLYING_SELECTION_INDICATOR_ERROR  = new ArgeError(ArgsErrorGroupNum + 8, "APPLYING_SELECTION_INDICATOR_ERROR");
        BIASED_RANDOM_SELECTION_ERROR  = new ArgeError(ArgsErrorGroupNum + 9, "BIASED_RANDOM_SELECTION_ERROR");
        SELECTED_PERCENT_MAX_ERROR  = new ArgeError(ArgsErrorGroupNum + 10, "SELECTED_PERCENT_MAX_ERROR");
        TARGET_RANDOM_SELECTED_PERCENT_ERROR  = new ArgeError(ArgsErrorGroupNum + 11, "TARGET_RANDOM_SELECTED_PERCENT_ERROR");
        // 64256 + 12 = 64268, hex 0xFB0C.
        TPDU_ERROR  = new ArgeError(ArgsErrorGroupNum + 12, "TPDU_ERROR");
        TIMEOUT_ERROR  = new ArgeError(ArgsErrorGroupNum + 13, "TIMEOUT_ERROR");
        RETRIES_ERROR  = new ArgeError(ArgsErrorGroupNum + 14, "RETRIES_ERROR");
        CVM_RESTRICTIONS_ERROR  = new ArgeError(ArgsErrorGroupNum + 15, "CVM_RESTRICTIONS_ERROR");
        // The three TAC constants take offsets 16, 17 and 18, codes 64272 to 64274 (0xFB10 to
        // 0xFB12).
        TAC_DEFAULT_ERROR  = new ArgeError(ArgsErrorGroupNum + 16, "TAC_DEFAULT_ERROR");
        TAC_ONLINE_ERROR  = new ArgeError(ArgsErrorGroupNum + 17, "TAC_ONLINE_ERROR");
        TAC_REJECT_ERROR  = new ArgeError(ArgsErrorGroupNum + 18, "TAC_REJECT_ERROR");
        // PDOL_ERROR through TDOL_ERROR take offsets 19 to 23, codes 64275 to 64279.
        PDOL_ERROR  = new ArgeError(ArgsErrorGroupNum + 19, "PDOL_ERROR");
        DDOL_ERROR  = new ArgeError(ArgsErrorGroupNum + 20, "DDOL_ERROR");
        CDOL1_ERROR  = new ArgeError(ArgsErrorGroupNum + 21, "CDOL1_ERROR");
        CDOL2_ERROR  = new ArgeError(ArgsErrorGroupNum + 22, "CDOL2_ERROR");
        TDOL_ERROR  = new ArgeError(ArgsErrorGroupNum + 23, "TDOL_ERROR");
        UPLOAD_ERROR  = new ArgeError(ArgsErrorGroupNum + 24, "UPLOAD_ERROR");
        // Offset 25 gives 64281 (0xFB19).
        TRANS_END_DOL_ERROR  = new ArgeError(ArgsErrorGroupNum + 25, "TRANS_END_DOL_ERROR");
        // The last offset, 26, yields 64282 (0xFB1A); offsets up to 255 stay inside 0xFBxx, while
        // 256 would reach 64512, the base of TerminalMessageArgsError.
        DOL_PAN_ERROR  = new ArgeError(ArgsErrorGroupNum + 26, "DOL_PAN_ERROR");

    }
}
