/*
 * Routes a session result by kind: kind 0 goes to DKModuleSession.reportStartError, and any other
 * kind goes to TRBrokerSession.handleConnectResult. Owner and delegate are cast to the types that
 * branch expects, so they must be constructed to match the kind.
 */
package com.brivono.fs.trframework;

public final class SessionCallback implements TRBrokerSession.BrokerResultCallback {
    public final int kind;
    public final Object owner;
    public final Object delegate;

    public SessionCallback(int kind, Object owner, Object delegate) {
        this.kind = kind;
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void onSessionResult(TRError tRError, DeviceStatus deviceStatus) {
        int kind = this.kind;
        Object delegate = this.delegate;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                DKModuleSession.reportStartError((DKModuleSession) owner, (DKErrorDelegate) delegate, tRError, deviceStatus);
                return;
            default:
                TRBrokerSession.handleConnectResult((TRBrokerSession.ResultHandler) owner, (ConnectionSettings) delegate, tRError, deviceStatus);
                return;
        }
    }
}
