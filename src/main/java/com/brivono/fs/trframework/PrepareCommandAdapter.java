/*
 * Typed adapter that hands a prepare-command result, together with the stored session and handle,
 * to TRBrokerSession's static handler.
 */
package com.brivono.fs.trframework;

public final class PrepareCommandAdapter implements TRBrokerSession.PrepareCommandDelegate {
    public final TRBrokerSession session;
    public final TRBrokerSession.BrokerSessionHandle callback;

    public PrepareCommandAdapter(TRBrokerSession session, TRBrokerSession.BrokerSessionHandle callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override // com.brivono.fs.trframework.TRBrokerSession.PrepareCommandDelegate
    public final void onComplete(int code, BrokerCommandBuilder reply) {
        TRBrokerSession session = this.session;
        // The handler expects the code, then the callback, then the session, then the reply.
        TRBrokerSession.onPrepareCommandComplete(code, callback, session, reply);
    }
}
