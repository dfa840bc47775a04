package com.brivono.fs.trframework;

/** Forwards either a broker response or a server error completion, depending on how it was built. */
public final class ResponseErrorForwarder implements TRBrokerSession.ResponseCallback, TRFramework.TRErrorDelegate
{
    /**
     * Untyped fields serve both roles. onComplete needs TRServer and an error delegate, onResponse
     * needs TRBrokerConfig and SessionCallback2; any other pairing throws ClassCastException.
     */
    public final Object config;
    public final Object callback;

    public ResponseErrorForwarder(Object config, Object callback)
    {
        this.config = config;
        this.callback = callback;
    }

    @Override
    public final void onComplete(TRError trerror)
    {
        TRServer.continueAfterRtcCheck((TRServer)config, (TRFramework.TRErrorDelegate)callback, trerror);
    }

    @Override
    public final void onResponse(int index, byte[] data)
    {
        TRBrokerSession.handleConfigResponse((TRBrokerConfig)config, (TRBrokerSession.SessionCallback2)callback, index, data);
    }
}
