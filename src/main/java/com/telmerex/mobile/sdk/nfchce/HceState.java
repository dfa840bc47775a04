/*
 * States of card emulation, from initialization through reader connection and disconnection.
 */
package com.telmerex.mobile.sdk.nfchce;

public enum HceState {
    HceStateInit,
    HceStateInitDone,
    HceStateErrorNotSupported,
    HceStateIdle,
    HceStateActive,
    HceStateNotActive,
    HceStateConnected,
    HceStateDisconnected
}
