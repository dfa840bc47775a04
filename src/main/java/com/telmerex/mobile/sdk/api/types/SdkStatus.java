/*
 * Outcome of an SDK operation: a null error means success. Otherwise the error carries an optional
 * Reason with a numeric code and a description.
 */
package com.telmerex.mobile.sdk.api.types;

/**
 * Outcome reported with an SDK event: success, or the error and its reason.
 */
public class SdkStatus {

    public static class Reason {
        private final int errorCode;
        private final String errorDescription;

        public Reason(int errorCode, String errorDescription) {
            this.errorCode = errorCode;
            this.errorDescription = errorDescription;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }

    private final SdkError error;
    private final Reason reason;

    public SdkStatus(SdkError error, Reason reason) {
        this.error = error;
        this.reason = reason;
    }

    /**
     * Only the error decides success; a status with a Reason but no error still counts as success.
     */
    public boolean isSuccess() {
        return error == null;
    }

    public SdkError getError() {
        return error;
    }

    public Reason getReason() {
        return reason;
    }

    @Override
    public String toString() {
        // Success prints SUCCESS, an error without a reason prints its name, and one with a reason
        // prints e.g. "GENERAL_ERROR (12: timeout)".
        return isSuccess() ? "SUCCESS" : reason == null ? String.valueOf(error) : error + " (" + reason.errorCode + ": " + reason.errorDescription + ")";
    }
}
