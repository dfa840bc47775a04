/*
 * Passes callbacks on to static handlers. onResult treats owner and callback as a TRBrokerSession
 * and a BrokerErrorCallback; onComplete treats them as a TRServer and a TRErrorDelegate.
 */
package com.brivono.fs.trframework;

public final class SessionErrorAdapter implements TRBrokerSession.BrokerSessionHandle, TRFramework.TRErrorDelegate {
    public final Object owner;
    public final Object callback;

    public SessionErrorAdapter(Object owner, Object callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onResult(int code) {
        TRBrokerSession.notifyCommandError((TRBrokerSession) this.owner, (TRBrokerSession.BrokerErrorCallback) this.callback, code);
    }

    @Override
    public final void onComplete(TRError error) {
        TRServer.onStatusChecked((TRServer) this.owner, (TRFramework.TRErrorDelegate) this.callback, error);
    }
}
