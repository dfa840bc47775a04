/*
 * Exception carrying an ErrorResult, which must be non-null, with an optional chained cause. The
 * message is the detail's description, or null when the result has no detail.
 */
package com.telmerex.mobile.sdk.result;

import com.telmerex.mobile.sdk.model.ErrorResult;

/**
 * Checked SDK failure carrying its ErrorResult.
 */
public class SdkException extends Exception {
    private final ErrorResult error;

    public SdkException(ErrorResult error) {
        this(error, null);
    }

    public SdkException(ErrorResult error, Throwable cause) {
        super(error.getDetail() != null ? error.getDetail().getDescription() : null, cause);
        this.error = error;
    }

    public ErrorResult getError() {
        return error;
    }
}
