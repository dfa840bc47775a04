/*
 * Checked exception for a failed SDK call that keeps its SdkStatus, so callers can read the error
 * and reason.
 */
package com.telmerex.mobile.sdk.api.exception;

import com.telmerex.mobile.sdk.api.types.SdkStatus;

/**
 * A failed SDK call, with its status.
 */
public class SdkException extends Exception {
    private final SdkStatus status;

    public SdkException(SdkStatus status) {
        // The message is the reason's description when a reason exists. Otherwise it is the
        // error's name, or "null" for a status without an error.
        super(status.getReason() != null ? status.getReason().getErrorDescription() : String.valueOf(status.getError()));
        this.status = status;
    }

    public SdkException(SdkStatus status, Throwable cause) {
        this(status);
        initCause(cause);
    }

    public SdkStatus getStatus() {
        return status;
    }
}
