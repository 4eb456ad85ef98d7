/*
 * Country codes written as hex literals and returned as written, so CN's 0x0156 comes back from
 * getCode as the integer 342.
 */
package com.brinevik.mpos.enumdatas;

/**
 * 国家码
 */
public enum CountryCodes {

    /**
     * 中国
     */
    CN(0x0156),
    /**
     * 美国
     */
    USA(0x0840),
    /**
     * 台湾
     */
    TW(0x0901),
    ;

    protected int code;

    public int getCode() {
        return code;
    }

    private CountryCodes(int i){
        this.code=i;
    }
}
