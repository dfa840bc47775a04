/*
 * Carries one backend call's outcome: an exception, or a response object plus a correlation id;
 * getMessage returns the id and getData returns the object.
 */
package com.telmerex.mobile.sdk.backend;

public class CallResult {
    private Exception error;
    private Object message;
    // Correlation id of the backend response
    private String data;

    public CallResult(Exception error) {
        this.error = error;
    }

    public String getMessage() {
        return this.data;
    }

    public Exception getError() {
        return this.error;
    }

    public Object getData() {
        return this.message;
    }

    /**
     * False for results built from an exception, which leave message null.
     */
    public boolean hasData() {
        return this.message != null;
    }

    public CallResult(Object message) {
        this.message = message;
        this.data = "Not supplied";
    }

    public void setMessage(String data) {
        this.data = data;
    }
}
