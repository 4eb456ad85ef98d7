/*
 * Two account kinds, SAVINTS with code 0 and CREDIT with code 1, each read through getCode.
 */
package com.brinevik.mpos.enumdatas;

/**
 * 账户类型
 */
public enum AccountTypes{

    SAVINTS(0),CREDIT(1);

    protected int code;

    public int getCode() {
        return code;
    }

    private AccountTypes(int i){
        this.code=i;
    }
}
