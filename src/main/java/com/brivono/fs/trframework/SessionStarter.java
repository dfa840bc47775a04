/*
 * Adapts TRBrokerSession.runSession to the SessionAction interface, passing the session and handle
 * straight through.
 */
package com.brivono.fs.trframework;

public final class SessionStarter implements TRBrokerSession.SessionAction
{
    public SessionStarter()
    {
    }

    @Override
    public final void run(TRBrokerSession session, TRBrokerSession.BrokerSessionHandle callback)
    {
        TRBrokerSession.runSession(session, callback);
    }
}
