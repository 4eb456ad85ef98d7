/*
 * Contract for errors reported as a numeric code plus readable message.
 */
package com.brinevik.mpos.common.error;

public interface IError {
    int getErrorCode();

    String getErrorMessage();
}
