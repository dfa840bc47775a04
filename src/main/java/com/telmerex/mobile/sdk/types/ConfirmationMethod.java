package com.telmerex.mobile.sdk.types;

/**
 * How the backend confirms a registration; sent by name.
 */
public enum ConfirmationMethod {
    NONE
}
