/*
 * Holds a command id, a config, a callback and a session, so that a later status result can be
 * passed together with all four to TRBrokerSession.onBrokerConfigResult.
 */
package com.brivono.fs.trframework;

public final class BrokerSessionCallback2 implements TRBrokerSession.SessionCallback2 {

    public final TRBrokerSession session;

    public final TRBrokerSession.SessionCallback2 callback;

    public final int commandId;

    public final TRBrokerConfig config;

    public BrokerSessionCallback2(int commandId, TRBrokerConfig config, TRBrokerSession.SessionCallback2 callback, TRBrokerSession session) {
        this.session = session;
        this.callback = callback;
        this.commandId = commandId;
        this.config = config;
    }

    @Override
    public final void onResult(int status) {
        TRBrokerSession.onBrokerConfigResult(this.session, this.callback, this.commandId, this.config, status);
    }
}
