package com.telmerex.mobile.sdk.environment;

/**
 * Whether HCE support is assumed without checking the device.
 */
public final class HceEnvironment {
    private static boolean hceSupportForced = false;

    private HceEnvironment() {
    }

    public static boolean isHceSupportForced() {
        return hceSupportForced;
    }
}
