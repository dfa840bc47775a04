/*
 * Passes two callbacks on to static handlers. onError takes owner and callback as a
 * DKModuleSession and a DKErrorDelegate. onComplete takes them as a TRBrokerSession and a
 * BrokerSessionHandle.
 */
package com.brivono.fs.trframework;

public final class ErrorPrepareAdapter implements TRBrokerSession.BrokerErrorCallback, TRBrokerSession.PrepareCommandDelegate {
    public final Object owner;
    public final Object callback;

    public ErrorPrepareAdapter(Object owner, Object callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onError(TRError error, DeviceStatus deviceStatus) {
        DKModuleSession.reportOpenError((DKModuleSession) this.owner, (DKErrorDelegate) this.callback, error, deviceStatus);
    }

    @Override
    public final void onComplete(int code, BrokerCommandBuilder reply) {
        TRBrokerSession session = (TRBrokerSession) this.owner;
        // The handler takes the code, then the handle, then the session, then the reply, an order
        // different from the fields.
        TRBrokerSession.onPrepareRequestComplete(code, (TRBrokerSession.BrokerSessionHandle) this.callback, session, reply);
    }
}
