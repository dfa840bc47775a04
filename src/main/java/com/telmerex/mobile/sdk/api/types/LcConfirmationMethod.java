package com.telmerex.mobile.sdk.api.types;

/**
 * How the backend confirms a registration.
 */
public enum LcConfirmationMethod {
    NONE
}
