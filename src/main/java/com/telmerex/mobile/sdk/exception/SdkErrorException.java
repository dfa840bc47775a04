package com.telmerex.mobile.sdk.exception;

import com.telmerex.mobile.sdk.model.ErrorResult;
import com.telmerex.mobile.sdk.result.SdkException;

/**
 * Failure of a backend request or of its handling.
 */
public class SdkErrorException extends SdkException {
    public SdkErrorException(ErrorResult error) {
        super(error);
    }

    public SdkErrorException(ErrorResult error, Throwable cause) {
        super(error, cause);
    }
}
