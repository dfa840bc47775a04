/*
 * Adapts two different broker callbacks onto static handlers by holding three untyped values and
 * casting them according to which callback method fires. As a flash-result callback the values are
 * read as framework, flash request and error delegate; as a session-result callback they are read
 * as session task, connection settings and config array. Each instance must therefore be built
 * with the value types of the role it will serve, or the casts throw ClassCastException.
 */
package com.brivono.fs.trframework;

public final class BrokerCallbackAdapter implements TRBrokerSession.BrokerResultCallback, TRBrokerSession.FlashResultCallback
{

    public final Object first;

    public final Object second;

    public final Object third;


    public BrokerCallbackAdapter(Object first, Object second, Object third)
    {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onFlashResult(TRBrokerConfig config, TRError error, DKTracking tracking)
    {
        TRFramework framework = (TRFramework) this.first;
        TRDeviceFlashRequest flashRequest = (TRDeviceFlashRequest) this.second;
        TRFramework.TRErrorDelegate delegate = (TRFramework.TRErrorDelegate) this.third;
        TRFramework.forwardFlashConfig(framework, flashRequest, delegate, config, error, tracking);
    }

    @Override
    public final void onSessionResult(TRError error, DeviceStatus status)
    {
        TRBrokerSession.SessionTask session = (TRBrokerSession.SessionTask) this.first;
        ConnectionSettings config = (ConnectionSettings) this.second;
        TRBrokerConfig[] rfpxConfigs = (TRBrokerConfig[]) this.third;
        TRBrokerSession.handleBrokerSession(session, config, rfpxConfigs, error, status);
    }
}
