/*
 * Exception type for HTTP-layer failures. getErrorResult returns the same ErrorResult the parent
 * holds.
 */
package com.telmerex.mobile.sdk.exception;

import com.telmerex.mobile.sdk.model.ErrorResult;

/**
 * Failure raised by the HTTP layer.
 */
public class SdkException2 extends SdkErrorException {
    public SdkException2(ErrorResult error) {
        super(error);
    }

    public SdkException2(ErrorResult error, Throwable cause) {
        super(error, cause);
    }

    public ErrorResult getErrorResult() {
        return getError();
    }
}
