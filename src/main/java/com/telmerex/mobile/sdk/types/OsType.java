/*
 * Operating system type with the numeric code sent for it; Android is 1.
 */
package com.telmerex.mobile.sdk.types;

public enum OsType {
    ANDROID(1);

    private final int value;

    OsType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
