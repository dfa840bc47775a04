package com.telmerex.mobile.sdk.model;

/**
 * Outcome of an SDK operation: no code means success, otherwise the kind of failure and its detail.
 */
public class ErrorResult {

    public enum ErrorCode {
        BACKEND_ERROR,
        BACKEND_HTTP_ERROR,
        BACKEND_REMOTE_ERROR,
        CORE_ERROR
    }

    private final ErrorCode code;
    private final ErrorDetail detail;

    public ErrorResult() {
        this(null, null);
    }

    public ErrorResult(ErrorCode code, ErrorDetail detail) {
        this.code = code;
        this.detail = detail;
    }

    public ErrorCode getCode() {
        return code;
    }

    public ErrorDetail getDetail() {
        return detail;
    }

    public boolean isSuccess() {
        return code == null;
    }
}
