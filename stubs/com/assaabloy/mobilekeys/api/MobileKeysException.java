// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): a failed SDK transaction, with its code, cause and status.
package com.assaabloy.mobilekeys.api;

public class MobileKeysException extends Exception {
    private final MobileKeysApiErrorCode errorCode;
    private final String causeMessage;
    private final String errorStatus;

    public MobileKeysException(MobileKeysApiErrorCode errorCode, String causeMessage, String errorStatus) {
        super(errorCode + (causeMessage == null ? "" : ": " + causeMessage));
        this.errorCode = errorCode;
        this.causeMessage = causeMessage;
        this.errorStatus = errorStatus;
    }

    public MobileKeysApiErrorCode getErrorCode() {
        return errorCode;
    }

    public String getCauseMessage() {
        return causeMessage;
    }

    public String getErrorStatus() {
        return errorStatus;
    }
}
