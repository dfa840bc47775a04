package com.telmerex.mobile.sdk.api.types;

/**
 * How a reader addresses the phone: by LC project or by mobile app.
 */
public enum AddressingMode {
    LC_PROJECT, MOBILE_APP
}
