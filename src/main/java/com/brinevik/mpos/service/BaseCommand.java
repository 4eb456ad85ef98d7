/*
 * Holds the outcome of the most recent command; subclasses record it with setError, each call
 * overwrites it, and callers read it through getError.
 */
package com.brinevik.mpos.service;

import com.brinevik.mpos.common.error.IError;

/**
 * 命令基类
 */
public abstract class BaseCommand implements ICommand {
	protected IError error;

	public IError getError() {
		return error;
	}

	protected void setError(IError error) {
		this.error = error;
	}

}
