// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): how near a reader must be to count.
package com.assaabloy.mobilekeys.api.ble;

public enum RssiSensitivity {
    HIGH
}
