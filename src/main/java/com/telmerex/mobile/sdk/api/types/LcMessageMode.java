package com.telmerex.mobile.sdk.api.types;

/**
 * How an LC message is protected.
 */
public enum LcMessageMode {
    ENCRYPTED_MACED_FILE_KEYS
}
