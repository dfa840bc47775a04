// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): moves keys between vault versions.
package com.assaabloy.mobilekeys.api.internal.m;

import com.assaabloy.mobilekeys.api.internal.l.c.SecureSession;

public final class MigrationFacade {
    private final SecureSession session;

    public MigrationFacade(SecureSession session) {
        this.session = session;
    }
}
