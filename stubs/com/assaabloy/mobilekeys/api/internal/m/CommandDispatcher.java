// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): sends commands to the key vault.
package com.assaabloy.mobilekeys.api.internal.m;

import com.assaabloy.mobilekeys.api.internal.device.DeviceHelper;
import com.assaabloy.mobilekeys.api.internal.l.c.SecureSession;

public final class CommandDispatcher {
    private final SecureSession session;

    public CommandDispatcher(SecureSession session, DeviceHelper deviceHelper, String environment) {
        this.session = session;
    }
}
