/*
 * Holds a broker config, a session and a downstream callback, and when a session step reports its
 * integer result, hands all four on to TRBrokerSession.continueSession.
 */
package com.brivono.fs.trframework;

public final class BrokerSessionCallback implements TRBrokerSession.SessionCallback2
{

    public final TRBrokerSession session;

    public final TRBrokerSession.SessionCallback2 callback;

    public final TRBrokerConfig config;


    public BrokerSessionCallback(TRBrokerConfig payload, TRBrokerSession session, TRBrokerSession.SessionCallback2 callback)
    {
        this.session = session;
        this.callback = callback;
        this.config = payload;
    }

    @Override
    public final void onResult(int errorDetails)
    {
        TRBrokerSession.SessionCallback2 callback = (TRBrokerSession.SessionCallback2) this.callback;
        TRBrokerConfig config = (TRBrokerConfig) this.config;
        TRBrokerSession.SessionCallback2 listener = callback;
        TRBrokerSession currentSession = (TRBrokerSession) this.session;
        // The result code goes first, ahead of config, listener and session, to match
        // continueSession's parameter order; the captured callback is passed on as the listener.
        TRBrokerSession.continueSession(errorDetails, config, listener, currentSession);
    }
}
