// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): thrown when the device may not run the SDK.
package com.assaabloy.mobilekeys.api;

public class DeviceEligibilityException extends RuntimeException {
    public DeviceEligibilityException(String message) {
        super(message);
    }
}
