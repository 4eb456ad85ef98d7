/*
 * Loading modes SINGLE, MULTITERM, CLEAN and READ, coded 0 to 3.
 */
package com.brinevik.mpos.enumdatas;

public enum LoadMode {

    SINGLE(0),MULTITERM(1),CLEAN(2),READ(3),

    ;

    protected int code;

    public int getCode() {
        return code;
    }

    private LoadMode(int i){
        this.code=i;
    }

}
