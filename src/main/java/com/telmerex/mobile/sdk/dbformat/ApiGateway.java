package com.telmerex.mobile.sdk.dbformat;

/**
 * Failure of a stored-layout lookup or check.
 */
public class ApiGateway extends Exception {
    public ApiGateway(String message) {
        super(message);
    }

    public ApiGateway(Throwable cause) {
        super(cause);
    }
}
