/*
 * Holds a protected integer code that getCode returns; this class itself never assigns it.
 */
package com.brinevik.mpos.enumdatas;

public class BaseEnumType {

    protected int code;

    public int getCode() {
        return code;
    }
}
