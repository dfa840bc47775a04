package com.telmerex.mobile.sdk.model;

/**
 * Where the credential keys are kept on the phone.
 */
public enum SecurityCategory {
    SOFTWARE(1),
    HARDWARE(2);

    private final int value;

    SecurityCategory(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
