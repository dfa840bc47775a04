/*
 * Callbacks for RF interface activity: activation and deactivation with an event id and addressing
 * mode, and any change of an interface's ACTIVE or INACTIVE state.
 */
package com.telmerex.mobile.sdk.api.listener;

import com.telmerex.mobile.sdk.api.types.AddressingMode;
import com.telmerex.mobile.sdk.api.types.RfInterface;
import com.telmerex.mobile.sdk.api.types.RfInterfaceState;

public interface SdkEventListener {
    void rfInterfaceActivatedEvent(long eventIdentifier, AddressingMode addressingMode, RfInterface rfInterface);

    void rfInterfaceDeactivatedEvent(long eventIdentifier, AddressingMode addressingMode, RfInterface rfInterface);

    void rfInterfaceChangeEvent(RfInterface rfInterface, RfInterfaceState state);
}
