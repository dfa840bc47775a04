package com.brivono.fs.trframework;

/** Forwards either a session status code or a server error completion, depending on how it was built. */
public final class ErrorForwarder implements TRBrokerSession.SessionCallback2, TRFramework.TRErrorDelegate
{
    /**
     * Untyped so one class serves both roles. Each method casts, so calling the other role's
     * method throws ClassCastException.
     */
    public final Object owner;
    public final Object delegate;

    public ErrorForwarder(Object owner, Object delegate)
    {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void onComplete(TRError trerror)
    {
        TRServer.continueAfterBeaconLog((TRServer)owner, (TRFramework.TRErrorDelegate)delegate, trerror);
    }

    @Override
    public final void onResult(int i)
    {
        TRBrokerSession.handleStatus((TRBrokerSession)owner, (TRBrokerSession.SessionCallback2)delegate, i);
    }
}
