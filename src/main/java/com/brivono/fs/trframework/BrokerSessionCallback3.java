/*
 * Adapts two callback interfaces onto static handlers. It does this by holding three untyped
 * values and casting them differently for each interface. As a broker result callback they become
 * the session state, device and pending error. As an error delegate they become the server, a
 * delegate and a list.
 */
package com.brivono.fs.trframework;

import java.util.ArrayList;

public final class BrokerSessionCallback3 implements TRBrokerSession.BrokerResultCallback, TRFramework.TRErrorDelegate {
    public final Object session;
    public final Object device;
    public final Object pendingError;

    public BrokerSessionCallback3(Object session, Object device, Object pendingError) {
        this.session = session;
        this.device = device;
        this.pendingError = pendingError;
    }

    /**
     * The constructor does no type checks, so a wrong-type argument only fails here, as a
     * ClassCastException when the cast runs.
     */
    @Override // com.brivono.fs.trframework.TRBrokerSession.BrokerResultCallback
    public final void onSessionResult(TRError error, DeviceStatus status) {
        TRBrokerSession.handleSessionResult((TRBrokerSession.BrokerSessionState) session, (TRDevice) device, (TRError) pendingError, error, status);
    }

    @Override // com.brivono.fs.trframework.TRFramework.TRErrorDelegate
    public final void onComplete(TRError error) {
        TRServer.continueWithList((TRServer) session, (TRFramework.TRErrorDelegate) device, (ArrayList) pendingError, error);
    }
}
