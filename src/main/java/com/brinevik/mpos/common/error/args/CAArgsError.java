/*
 * Defines nine CA argument error constants as ArgeError instances, codes 62465 to 62473, formed as
 * base plus offsets one through nine.
 */
package com.brinevik.mpos.common.error.args;

public class CAArgsError extends ArgeError {
    /**
     * Base 62464 (0xF400), read by the static block below; declaring it first means it is assigned
     * before that block runs.
     */
    private static int ArgsErrorGroupNum = 62464;
    public static ArgeError ARGS_CERTIFICATE_ERROR;
    public static ArgeError ARGS_RID_ERROR;
    public static ArgeError ARGS_CA_NUM_ERROR;
    public static ArgeError ARGS_HASH_IDENTIFIER_ERROR;
    public static ArgeError ARGS_PK_ALGORITHM_ERROR;
    public static ArgeError ARGS_VALIDITY_PERIOD_ERROR;
    public static ArgeError ARGS_CA_PUBLIC_KEY_ERROR;
    public static ArgeError ARGS_PK_INDEX_ERROR;
    public static ArgeError ARGS_DATA_HASH_ERROR;

    /**
     * Only constructor; it implicitly calls ArgeError(), so an instance would carry code 61952 and
     * ARGS_NO_ERROR.
     */
    protected CAArgsError() {
    }

    static {
        // Offsets run 1 to 9 in declaration order, so ARGS_DATA_HASH_ERROR is 62473 (0xF409).
        ARGS_CERTIFICATE_ERROR = new ArgeError(ArgsErrorGroupNum + 1, "ARGS_CERTIFICATE_ERROR");
        ARGS_RID_ERROR = new ArgeError(ArgsErrorGroupNum + 2, "ARGS_RID_ERROR");
        ARGS_CA_NUM_ERROR = new ArgeError(ArgsErrorGroupNum + 3, "ARGS_CA_NUM_ERROR");
        ARGS_HASH_IDENTIFIER_ERROR = new ArgeError(ArgsErrorGroupNum + 4, "ARGS_HASH_IDENTIFIER_ERROR");
        ARGS_PK_ALGORITHM_ERROR = new ArgeError(ArgsErrorGroupNum + 5, "ARGS_PK_ALGORITHM_ERROR");
        ARGS_VALIDITY_PERIOD_ERROR = new ArgeError(ArgsErrorGroupNum + 6, "ARGS_VALIDITY_PERIOD_ERROR");
        ARGS_CA_PUBLIC_KEY_ERROR = new ArgeError(ArgsErrorGroupNum + 7, "ARGS_CA_PUBLIC_KEY_ERROR");
        ARGS_PK_INDEX_ERROR = new ArgeError(ArgsErrorGroupNum + 8, "ARGS_PK_INDEX_ERROR");
        ARGS_DATA_HASH_ERROR = new ArgeError(ArgsErrorGroupNum + 9, "ARGS_DATA_HASH_ERROR");
    }
}
