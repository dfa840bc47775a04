package com.telmerex.mobile.sdk.error;

/**
 * SDK-side error codes. They start at 30000, where backend status codes stop counting as success.
 */
public enum ErrorCode {
    GENERAL_ERROR(30000),
    HTTP_NETWORK_PROBLEM(30001),
    HTTP_SSL_PINNING(30002),
    HTTP_SSL_PROBLEM(30003),
    HTTP_TIMEOUT(30004),
    INVALID_RESPONSE(30005),
    INVALID_STORAGE_DATA(30006);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
