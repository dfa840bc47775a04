/*
 * Holds a broker config, a session and a downstream callback, and when a session step reports its
 * integer result, hands all four on to TRBrokerSession.continueCommand.
 */
package com.brivono.fs.trframework;

public final class BrokerCommandCallback implements TRBrokerSession.SessionCallback2
{

    public final TRBrokerSession session;

    public final TRBrokerSession.SessionCallback2 delegate;

    public final TRBrokerConfig message;


    public BrokerCommandCallback(TRBrokerConfig payload, TRBrokerSession session, TRBrokerSession.SessionCallback2 callback)
    {
        this.session = session;
        this.delegate = callback;
        this.message = payload;
    }

    @Override
    public final void onResult(int errorDetails)
    {
        TRBrokerSession.SessionCallback2 callback = (TRBrokerSession.SessionCallback2) this.delegate;
        TRBrokerConfig config = (TRBrokerConfig) this.message;
        TRBrokerSession.SessionCallback2 listener = callback;
        TRBrokerSession currentSession = (TRBrokerSession) this.session;
        // The result code goes first, ahead of config, listener and session, to match
        // continueCommand's parameter order; the captured delegate is passed on as the listener.
        TRBrokerSession.continueCommand(errorDetails, config, listener, currentSession);
    }
}
