/*
 * Serves either as a broker session step callback or as a write-config delegate, and reads its two
 * untyped fields differently for each role. As a session callback they are the broker session and
 * its next callback, passed with the result code to completeWriteConfig. As a write-config
 * delegate they are the framework and an error delegate, passed with the response to
 * forwardWriteConfigResponse.
 */
package com.brivono.fs.trframework;

public final class DeviceWriteConfigCallback implements TRBrokerSession.SessionCallback2, TRFramework.DKWriteConfigDelegate
{

    public final Object session;

    public final Object delegate;


    public DeviceWriteConfigCallback(Object session, Object errorCallback)
    {
        this.session = session;
        this.delegate = errorCallback;
    }

    @Override
    public final void onResult(int errorCode)
    {
        TRBrokerSession session = (TRBrokerSession) this.session;
        TRBrokerSession.SessionCallback2 delegate = (TRBrokerSession.SessionCallback2) this.delegate;
        TRBrokerSession.completeWriteConfig(session, delegate, errorCode);
    }

    @Override
    public final void onComplete(DKWriteConfigResponse pConfigResponse)
    {
        TRFramework framework = (TRFramework) this.session;
        TRFramework.TRErrorDelegate pDelegate = (TRFramework.TRErrorDelegate) this.delegate;
        TRFramework.forwardWriteConfigResponse(framework, pDelegate, pConfigResponse);
    }
}
