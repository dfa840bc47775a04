package com.telmerex.mobile.sdk.api.types;

/**
 * RF interfaces over which a reader can reach the phone.
 */
public enum RfInterface {
    BLE_PERIPHERAL, NFC_HCE
}
