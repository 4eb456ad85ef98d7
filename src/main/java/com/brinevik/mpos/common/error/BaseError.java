/*
 * Holds an integer error code and an optional description, and exposes both through IError.
 */
package com.brinevik.mpos.common.error;

public class BaseError implements IError {
    protected int code;
    protected String desc;

    protected BaseError() {
    }


    protected BaseError(int code) {
        this.code = code;
    }

    protected BaseError(int code, String desc) {
        this.desc = desc;
        this.code = code;
    }

    public int getErrorCode() {
        return this.code;
    }

    public String getErrorMessage() {
        // A null or empty desc, which the one-argument constructor leaves behind, yields the
        // runtime class name, such as com.brinevik.mpos.common.error.args.ArgeError.
        return this.desc != null && this.desc.length() != 0 ? this.desc : this.getClass().getName();
    }
}
