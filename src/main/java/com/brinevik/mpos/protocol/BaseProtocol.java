/*
 * Abstract protocol base that leaves both interface methods to subclasses. It stores the last
 * BaseError, which subclasses set and callers read through getError.
 */
package com.brinevik.mpos.protocol;

import com.brinevik.mpos.common.error.BaseError;
import com.brinevik.mpos.common.error.IError;

public  abstract class BaseProtocol implements IProtocol {

    public IError Args;
    protected BaseError error;

    public BaseError getError() {
        return error;
    }

    protected void setError(BaseError error) {
        this.error = error;
    }
}
