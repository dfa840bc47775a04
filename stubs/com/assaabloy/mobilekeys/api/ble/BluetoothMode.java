// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the Bluetooth modes a scan may use.
package com.assaabloy.mobilekeys.api.ble;

public enum BluetoothMode {
    DUAL
}
