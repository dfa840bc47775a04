package com.telmerex.mobile.sdk.response;

import com.telmerex.mobile.sdk.backend.CallResult;

/**
 * Receives the outcome of one backend call.
 */
public interface ResponseHandler {
    void handleResponse(CallResult response);
}
