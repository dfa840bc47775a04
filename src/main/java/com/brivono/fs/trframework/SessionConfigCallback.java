package com.brivono.fs.trframework;

/**
 * Forwards each onResult integer, together with the captured config, callback and session, to
 * TRBrokerSession.onConfigApplied.
 */
public final class SessionConfigCallback implements TRBrokerSession.SessionCallback2 {
    public final TRBrokerSession session;
    public final TRBrokerSession.SessionCallback2 callback;
    public final TRBrokerConfig config;

    /**
     * The constructor takes the config first, while onConfigApplied receives the result first and
     * the session last.
     */
    public SessionConfigCallback(TRBrokerConfig trBrokerConfig, TRBrokerSession trBrokerSession, TRBrokerSession.SessionCallback2 callback) {
        this.session = trBrokerSession;
        this.callback = callback;
        this.config = trBrokerConfig;
    }

    @Override
    public final void onResult(int i) {
        TRBrokerSession.SessionCallback2 callback = this.callback;
        TRBrokerSession.onConfigApplied(i, this.config, callback, this.session);
    }
}
