/*
 * Currency codes that use the same three hex values as CountryCodes; RMB returns 0x0156, which is
 * 342.
 */
package com.brinevik.mpos.enumdatas;

public enum CurrencyCodes {

    RMB(0x0156),USD(0x0840),TWD(0x0901),

    ;

    protected int code;

    public int getCode() {
        return code;
    }

    private CurrencyCodes(int i){
        this.code=i;
    }

}
