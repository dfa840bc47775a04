/*
 * Push notification type with its numeric code: 0 for none, 1 for FCM.
 */
package com.telmerex.mobile.sdk.types;

public enum PushType {
    NONE(0),
    FCM(1);

    private final int value;

    PushType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
