/*
 * Two card-log query steps: START_LOG_QUERY returns 0 from getCode and SELECT_LOG_QUERY returns 1.
 */
package com.brinevik.mpos.enumdatas;

public enum CardLogSelection {

    START_LOG_QUERY(0),
    SELECT_LOG_QUERY(1),

    ;

    protected int code;

    public int getCode() {
        return code;
    }

    private CardLogSelection(int i){
        this.code=i;
    }


}
