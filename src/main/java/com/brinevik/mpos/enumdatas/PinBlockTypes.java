package com.brinevik.mpos.enumdatas;

/**
 * pin blcok 类型
 */
public enum PinBlockTypes {

    /**
     * ISO FORMAT 0
     */
    PINBLK_ISO_0(0),

    /**
     * ISO FORMAT 1
     */
    PINBLK_ISO_1(1),

    /**
     * ISO FORMAT 2
     */
    PINBLK_ISO_2(2),

    /**
     * ISO FORMAT 3
     */
    PINBLK_ISO_3(3),


    /**
     * 汉信 ISO FORMAT 0
     */
    PINBLK_HANXIN(12),

    /**
     * 长联 ISO FORMAT 0
     */
    PINBLK_CHANGLIAN(13),

    /**
     * Codes jump from 3 to 12: PINBLK_HANXIN has ordinal 4 but code 12, so use getCode, not
     * ordinal().
     */
    ;

    protected int code;

    public int getCode() {
        return code;
    }

    private PinBlockTypes(int i){
        this.code=i;
    }
}
