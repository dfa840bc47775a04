package com.selvarel.engine;

import session.SessionContext;

/**
 * Base of a channel keyed on a prime curve of the given size in bits (192, 224, 256, 384 or 521),
 * whose session context it derives.
 */
public abstract class BaseChannel {
    public final byte kind;
    private final SessionContext sessionContext;

    protected BaseChannel(byte kind, short size) {
        this.kind = kind;
        this.sessionContext = SessionContext.named("secp" + size + "r1");
    }

    /** Ready when the size names a known curve. */
    public boolean isReady() {
        return sessionContext != null;
    }

    public SessionContext deriveSessionContext() {
        return sessionContext;
    }
}
