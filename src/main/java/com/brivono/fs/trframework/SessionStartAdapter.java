/*
 * Keeps one target and casts it by event: to a ConnectListener on close and to a DiscoveryScanner
 * on a new session. The target must be of the matching type.
 */
package com.brivono.fs.trframework;

public final class SessionStartAdapter implements TRBrokerSession.SessionCallback, TRBrokerSession.SessionCloseCallback {
    public final Object target;

    public SessionStartAdapter(Object target) {
        this.target = target;
    }

    @Override
    public final void onClose() {
        TRBrokerSession.ConnectListener.finishFailedConnectFor((TRBrokerSession.ConnectListener) this.target);
    }

    @Override
    public final void onSession(TRBrokerSession session) {
        ((DiscoveryScanner) this.target).startRssiPolling(session);
    }
}
