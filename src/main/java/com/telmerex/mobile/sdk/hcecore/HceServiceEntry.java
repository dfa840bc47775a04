/*
 * Describes one card-emulation service by numeric id and AidMode, and tracks its ServiceState,
 * starting at ServiceStateAdded. getAid builds the AID hex string from the prefix, mode and id,
 * and the predicates map states onto enabled, busy and pending checks.
 */
package com.telmerex.mobile.sdk.hcecore;

import com.telmerex.mobile.sdk.aid.AidMode;

import java.util.Locale;

/**
 * One card-emulation service: an id and addressing mode, its AID and its registration state.
 */
public class HceServiceEntry {
    /**
     * Proprietary AID prefix; the AID is the prefix, the mode byte and the id in six bytes.
     */
    public static final String AID_PREFIX = "F0";
    /**
     * Largest 48-bit value, so the id fits in six bytes, which is twelve hex digits.
     */
    private static final long MAX_ID = 0xFFFFFFFFFFFFL;

    private final long id;
    private final AidMode mode;
    private ServiceState state = ServiceState.ServiceStateAdded;

    public HceServiceEntry(long id, AidMode mode) {
        this.id = id;
        this.mode = mode;
    }

    public long getId() {
        return id;
    }

    public AidMode getMode() {
        return mode;
    }

    public ServiceState getState() {
        return state;
    }

    public void setState(ServiceState state) {
        this.state = state;
    }

    public String getAid() throws AidException {
        // A negative long would print as sixteen hex digits, so negative ids are rejected along
        // with ids that are too large.
        if (id < 0 || id > MAX_ID) {
            throw new AidException("Identifier out of range: " + id);
        }
        // E.g. mode code 1 and id 0x1234 give "F001000000001234".
        return String.format(Locale.ROOT, "%s%02X%012X", AID_PREFIX, mode.getCode(), id);
    }

    public boolean isEnabled() {
        return state == ServiceState.ServiceStateEnabled;
    }

    public boolean isBusy() {
        // Both HCE-busy states count as busy; isPendingEnable and isPendingDisable tell them
        // apart.
        return state == ServiceState.ServiceStateEnabled_HCE_busy || state == ServiceState.ServiceStateDisabled_HCE_busy;
    }

    public boolean isPendingEnable() {
        return state == ServiceState.ServiceStateEnabled_HCE_busy;
    }

    public boolean isPendingEnableHceNotReady() {
        return state == ServiceState.ServiceStateEnabled_HCE_not_ready;
    }

    public boolean isPendingDisable() {
        return state == ServiceState.ServiceStateDisabled_HCE_busy;
    }
}
