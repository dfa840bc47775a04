/*
 * Plays two callback roles from three untyped fields. As a session consumer it reads them as
 * framework, device delegate and device, and forwards the ready session to forwardSessionDevice.
 * As an error delegate it reads them as server, error delegate and sync request, and continues
 * through TRServer.continueAfterSync. Each instance must be built with the values of the role it
 * will be used in.
 */
package com.brivono.fs.trframework;

public final class SyncCallbackAdapter implements TRBrokerSession.SessionConsumer, TRFramework.TRErrorDelegate
{

    public final Object first;

    public final Object second;

    public final Object third;

    public SyncCallbackAdapter(Object first, Object second, Object third)
    {
        this.first = first;
        this.second = second;
        this.third = third;
    }


    @Override
    public final void onSessionReady(TRBrokerSession session)
    {
        TRFramework framework = (TRFramework) this.first;
        TRFramework.TRDeviceDelegate delegate = (TRFramework.TRDeviceDelegate) this.second;
        TRDevice device = (TRDevice) this.third;
        TRFramework.forwardSessionDevice(framework, delegate, device, session);
    }

    @Override
    public final void onComplete(TRError error)
    {
        TRServer server = (TRServer) this.first;
        TRFramework.TRErrorDelegate delegate = (TRFramework.TRErrorDelegate) this.second;
        TRSyncRequest request = (TRSyncRequest) this.third;
        TRServer.continueAfterSync(server, delegate, request, error);
    }
}
