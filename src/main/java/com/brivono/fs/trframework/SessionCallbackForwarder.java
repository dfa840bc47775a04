/*
 * Adapts SessionCallback2 so each result index reaches TRBrokerSession.handleConfigStatus,
 * together with the config, session and downstream callback captured at construction.
 */
package com.brivono.fs.trframework;

public final class SessionCallbackForwarder implements TRBrokerSession.SessionCallback2
{
    public final TRBrokerConfig config;
    public final TRBrokerSession session;
    public final TRBrokerSession.SessionCallback2 callback;

    public SessionCallbackForwarder(TRBrokerConfig config, TRBrokerSession session, TRBrokerSession.SessionCallback2 callback)
    {
        this.session = session;
        this.callback = callback;
        this.config = config;
    }

    @Override
    public final void onResult(int index)
    {
        // The argument order here differs from the constructor's: index, config, callback,
        // session.
        TRBrokerSession.handleConfigStatus(index, config, callback, session);
    }
}
