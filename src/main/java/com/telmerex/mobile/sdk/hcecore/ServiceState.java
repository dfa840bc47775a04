/*
 * Added, enabled and disabled states of an emulated service, with HCE-busy or not-ready variants.
 */
package com.telmerex.mobile.sdk.hcecore;

public enum ServiceState {
    ServiceStateAdded,
    ServiceStateEnabled,
    ServiceStateEnabled_HCE_not_ready,
    ServiceStateEnabled_HCE_busy,
    ServiceStateDisabled,
    ServiceStateDisabled_HCE_busy
}
