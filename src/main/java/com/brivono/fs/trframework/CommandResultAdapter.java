/*
 * Passes callbacks on to static handlers, reading owner and callback differently per interface: a
 * TRBrokerSession and BrokerSessionHandle for onResult, and a TRServer and TRErrorDelegate for
 * onComplete. The stored objects must fit the interface the adapter is used through, or the cast
 * throws ClassCastException.
 */
package com.brivono.fs.trframework;

public final class CommandResultAdapter implements TRBrokerSession.BrokerSessionHandle, TRServer.StringDelegate {
    public final Object owner;
    public final Object callback;

    public CommandResultAdapter(Object owner, Object callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onResult(int code) {
        TRBrokerSession.relayResultCode((TRBrokerSession) this.owner, (TRBrokerSession.BrokerSessionHandle) this.callback, code);
    }

    @Override
    public final void onComplete(TRError error, String result) {
        TRServer.downloadAfterCheck((TRServer) this.owner, (TRFramework.TRErrorDelegate) this.callback, error, result);
    }
}
