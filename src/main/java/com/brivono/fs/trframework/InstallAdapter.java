/*
 * Passes on two callbacks whose four stored objects mean different things per interface. As a
 * ByteResultCallback they are a session, a DeviceProperty, a TRBrokerConfig and a handle. As an
 * install delegate they are a TRFramework, an ElapsedTimer, a completion delegate and the request
 * captured earlier.
 */
package com.brivono.fs.trframework;

public final class InstallAdapter implements TRBrokerSession.ByteResultCallback, TRFramework.TRInstallCompletionDelegate {
    public final Object owner;
    public final Object state;
    public final Object callback;
    public final Object request;

    public InstallAdapter(Object owner, Object state, Object callback, Object request) {
        this.owner = owner;
        this.state = state;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void onData(int code, byte[] data) {
        TRBrokerSession.onDevicePropertyRead(
                (TRBrokerSession) this.owner,
                (DeviceProperty) this.state,
                (TRBrokerConfig) this.callback,
                (TRBrokerSession.BrokerSessionHandle) this.request,
                code,
                data);
    }

    @Override
    public final void onInstallComplete(TRDeviceInstallRequest request, TRError error) {
        // Both the captured request and the one reported on completion are passed on, letting the
        // handler compare them.
        TRFramework.forwardInstallTimed(
                (TRFramework) this.owner,
                (ElapsedTimer) this.state,
                (TRFramework.TRInstallCompletionDelegate) this.callback,
                (TRDeviceInstallRequest) this.request,
                request,
                error);
    }
}
