/*
 * Two MAC kinds: MAC_X919 is coded 0 and MAC_OTHER is coded 1.
 */
package com.brinevik.mpos.enumdatas;

public enum MacType {

    MAC_X919(0),MAC_OTHER(1),;

    protected int code;

    public int getCode() {
        return code;
    }

    private MacType(int i){
        this.code=i;
    }

}
