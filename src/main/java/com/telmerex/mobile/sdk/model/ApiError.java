/*
 * Exception wrapping a backend ErrorResult, which must be non-null. Its message is the detail's
 * description, or null when the result has no detail.
 */
package com.telmerex.mobile.sdk.model;

/**
 * A failure the backend reported, carrying its ErrorResult.
 */
public class ApiError extends Exception {
    private final ErrorResult errorResult;

    public ApiError(ErrorResult errorResult) {
        super(errorResult.getDetail() != null ? errorResult.getDetail().getDescription() : null);
        this.errorResult = errorResult;
    }

    public ErrorResult getErrorResult() {
        return errorResult;
    }
}
