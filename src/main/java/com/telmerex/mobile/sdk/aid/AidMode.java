package com.telmerex.mobile.sdk.aid;

/**
 * How a reader addresses the phone: by project id or by mobile app id. The code is the mode byte of
 * the AID.
 */
public enum AidMode {
    ProjectIdMode(0),
    MobileAppIdMode(1);

    private final int code;

    AidMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
