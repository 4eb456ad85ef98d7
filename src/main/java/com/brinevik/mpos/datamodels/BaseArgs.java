/*
 * Base for argument lists: an ArrayList that also carries an error state, starting at
 * ARGS_NO_ERROR, and a load mode, starting at SINGLE, which subclasses read when building or
 * validating. add applies the load mode: null is refused, CLEAN empties the list without adding,
 * SINGLE replaces the contents with the new item, and other modes append.
 */
package com.brinevik.mpos.datamodels;

import com.brinevik.mpos.common.error.BaseError;
import com.brinevik.mpos.common.error.IError;
import com.brinevik.mpos.common.error.args.ArgeError;
import com.brinevik.mpos.enumdatas.LoadMode;

import java.util.ArrayList;

public abstract class BaseArgs<E> extends ArrayList<E> implements IArgs {
    private static final long serialVersionUID = 1L;
    protected IError error = ArgeError.ARGS_NO_ERROR;
    protected LoadMode loadMode = LoadMode.SINGLE;

    public IError getError() {
        return error;
    }

    protected void setError(BaseError error) {
        this.error = error;
    }

    public void setLoadMode(LoadMode loadMode) {
        this.loadMode = loadMode;
    }

    @Override
    public boolean add(E e) {
        if (e == null) {
            return false;
        } else {
            if (loadMode == LoadMode.CLEAN) {
                this.clear();
                return true;
            } else if (loadMode == LoadMode.SINGLE) {
                this.clear();
                return super.add(e);
            } else if (loadMode == LoadMode.MULTITERM) {
                return super.add(e);
            } else {
                return super.add(e);
            }
        }
    }
}
