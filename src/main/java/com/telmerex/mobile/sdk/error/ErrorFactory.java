/*
 * Wraps an SDK error code and message into an ErrorResult of category CORE_ERROR.
 */
package com.telmerex.mobile.sdk.error;

import com.telmerex.mobile.sdk.model.ErrorDetail;
import com.telmerex.mobile.sdk.model.ErrorResult;

/**
 * Builds the ErrorResult of an internal (core) failure.
 */
public final class ErrorFactory {
    private ErrorFactory() {
    }

    public static ErrorResult create(ErrorCode code, String message) {
        return new ErrorResult(ErrorResult.ErrorCode.CORE_ERROR, new ErrorDetail(code.getCode(), message));
    }

    public static ErrorResult create(ErrorCode code, String message, Throwable cause) {
        // Appends the cause's localized message, e.g. "Read failed" and "timeout" give "Read
        // failed: timeout".
        return create(code, message + ": " + cause.getLocalizedMessage());
    }
}
