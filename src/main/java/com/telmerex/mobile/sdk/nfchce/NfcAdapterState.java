/*
 * Whether the phone's NFC adapter is on or off.
 */
package com.telmerex.mobile.sdk.nfchce;

public enum NfcAdapterState {
    NfcAdapterStateOn,
    NfcAdapterStateOff
}
