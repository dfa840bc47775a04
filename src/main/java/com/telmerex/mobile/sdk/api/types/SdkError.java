/*
 * Public SDK error kinds, each with a fixed numeric value starting at 1.
 */
package com.telmerex.mobile.sdk.api.types;

public enum SdkError {
    GENERAL_ERROR(1),
    NOT_STARTED(2),
    SET_NEON_FILE_ACTIVE_FAILED(3),
    RF_INTERFACE_ERROR(4);

    private final int value;

    SdkError(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
