package com.telmerex.mobile.sdk.listener;

import com.telmerex.mobile.sdk.model.ErrorResult;
import com.telmerex.mobile.sdk.storage.StorageException;

/**
 * Outcome of the two registration steps; an empty ErrorResult means success.
 */
public interface ResultCallback {
    void onRegistered(ErrorResult error, String appInstanceId);

    void onRegistrationError(ErrorResult error, boolean retry);

    void onDeviceRegistered(ErrorResult error, String deviceId) throws StorageException;

    void onError(ErrorResult error);
}
