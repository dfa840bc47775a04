package com.telmerex.mobile.sdk.record;

import com.telmerex.mobile.sdk.model.ErrorResult;
import com.telmerex.mobile.sdk.storage.StorageException;

/**
 * Stored data whose MAC does not match.
 */
public class InvalidDataException extends StorageException {
    public InvalidDataException(ErrorResult errorResult) {
        super(errorResult);
    }
}
