// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): checks that this device can run the SDK.
package com.assaabloy.mobilekeys.api.internal.device;

import android.content.Context;
import com.assaabloy.mobilekeys.api.DeviceEligibility;
import com.assaabloy.mobilekeys.api.DeviceEligibilityException;
import com.assaabloy.mobilekeys.api.ble.BleSupportHelper;
import com.assaabloy.mobilekeys.api.ble.RssiSensitivity;

public final class DeviceEligibilityChecker {
    private DeviceEligibilityChecker() {}

    /** A device without Bluetooth LE is not eligible. */
    public static DeviceEligibility checkEligibility(Context context) {
        if (!BleSupportHelper.hardwareSupportsBle(context)) {
            throw new DeviceEligibilityException("Bluetooth LE is not supported on this device");
        }
        return new DeviceEligibility(RssiSensitivity.HIGH);
    }
}
