/*
 * Whether an RF interface is currently active or inactive.
 */
package com.telmerex.mobile.sdk.api.types;

public enum RfInterfaceState {
    ACTIVE, INACTIVE
}
