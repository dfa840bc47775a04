package com.telmerex.mobile.sdk.hcecore;

import com.telmerex.mobile.sdk.dbformat.ApiGateway;

/**
 * A service whose id gives no valid AID.
 */
public class AidException extends ApiGateway {
    public AidException(String message) {
        super(message);
    }
}
