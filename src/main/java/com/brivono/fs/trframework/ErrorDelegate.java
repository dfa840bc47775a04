/*
 * Adapts two callback interfaces onto static forwarders, casting target and argument for whichever
 * callback fires. onError needs a SessionHandle and a TRBrokerConfig[], while onComplete needs a
 * TRFramework and a String. A mismatched instance throws ClassCastException.
 */
package com.brivono.fs.trframework;

import java.io.Serializable;

public final class ErrorDelegate implements TRBrokerSession.BrokerErrorCallback, TRFramework.TRErrorDelegate {
    public final Object target;
    public final Serializable argument;

    public ErrorDelegate(Object target, Serializable argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onError(TRError error, DeviceStatus status) {
        TRBrokerSession.deliverSessionError((TRBrokerSession.SessionHandle) target, (TRBrokerConfig[]) argument, error, status);
    }

    @Override
    public final void onComplete(TRError error) {
        TRFramework.forwardAutosyncResult((TRFramework) target, (String) argument, error);
    }

}
