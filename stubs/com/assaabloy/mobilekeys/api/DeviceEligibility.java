// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the result of the device eligibility check.
package com.assaabloy.mobilekeys.api;

import com.assaabloy.mobilekeys.api.ble.RssiSensitivity;

public final class DeviceEligibility {
    private final RssiSensitivity recommendedRssiSensitivity;

    public DeviceEligibility(RssiSensitivity recommendedRssiSensitivity) {
        this.recommendedRssiSensitivity = recommendedRssiSensitivity;
    }

    public RssiSensitivity recommendedRssiSensitivity() {
        return recommendedRssiSensitivity;
    }
}
