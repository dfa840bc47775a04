/*
 * Forwards three callbacks to static handlers, casting the single target for each one. onClose
 * needs a TRBrokerSession, the status-and-payload onComplete needs a ResponseDelegate, and the
 * DKPrimaryOpenResponse onComplete needs a TRDeviceActionDelegate. A mismatched target throws
 * ClassCastException.
 */
package com.brivono.fs.trframework;

public final class SessionDelegate implements TRBrokerSession.SessionCloseCallback, TRBrokerSession.BrokerMessageResponseDelegate, TRFramework.DKPrimaryOpenDelegate {
    public final Object target;

    public SessionDelegate(Object target) {
        this.target = target;
    }

    @Override
    public final void onClose() {
        TRBrokerSession.handleSessionClosed((TRBrokerSession) target);
    }

    @Override
    public final void onComplete(int status, Object payload) {
        BrokerSessionDispatcher.onResponseStatus((TRBrokerSession.ResponseDelegate) target, status, payload);
    }

    @Override
    public final void onComplete(DKPrimaryOpenResponse response) {
        TRFramework.forwardPrimaryOpenAction((TRFramework.TRDeviceActionDelegate) target, response);
    }

}
