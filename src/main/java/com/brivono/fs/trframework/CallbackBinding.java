/*
 * One object serves two callback interfaces. owner and argument mean different things depending on
 * which callback fires: onResult treats them as a config callback and a broker config, and
 * onComplete treats them as a host session and its delegate.
 */
package com.brivono.fs.trframework;

/**
 * Holds two captured values and forwards the callbacks it implements
 * to TRBrokerSession and TRHostSession.
 */
public final class CallbackBinding implements TRBrokerSession.SessionCallback2, DKModuleSessionEndedDelegate {
    /**
     * Each method casts these fields, so a pair captured for the other callback fails with
     * ClassCastException.
     */
    public final Object owner;
    public final Object argument;

    public CallbackBinding(Object owner, Object argument) {
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onResult(final int errorCode) {
        TRBrokerSession.deliverConfigResult(
            (TRBrokerSession.ConfigCallback) owner,
            (TRBrokerConfig) argument,
            errorCode);
    }

    @Override
    public final void onComplete(final DKModuleSession session, final TRError error) {
        TRHostSession.forwardEnded(
            (TRHostSession) owner,
            (TRHostSession.SessionDelegate) argument,
            session,
            error);
    }
}
