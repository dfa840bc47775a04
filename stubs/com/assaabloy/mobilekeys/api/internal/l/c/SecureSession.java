// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): a session with the key vault.
package com.assaabloy.mobilekeys.api.internal.l.c;

import com.assaabloy.mobilekeys.api.internal.device.ReflectionCache;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnection;

public final class SecureSession {
    private final SecureElementConnection connection;

    public SecureSession(SecureElementConnection connection, ReflectionCache state) {
        this.connection = connection;
    }
}
