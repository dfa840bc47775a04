/*
 * One object serves two TRBrokerSession callback interfaces and forwards each completion to a
 * static relay, along with the session and target it was built with. The completion that fires
 * decides which type responseTarget is cast to.
 */
package com.brivono.fs.trframework;

public final class BrokerCompletionDelegate implements
        TRBrokerSession.CommandResultDelegate,
        TRBrokerSession.PrepareCommandDelegate {

    public final TRBrokerSession session;

    /**
     * Must be a SessionCallback2 for the status/builder completion or a
     * BrokerMessageResponseDelegate for the error/payload completion; the other cast throws
     * ClassCastException.
     */
    public final Object responseTarget;

    public BrokerCompletionDelegate(TRBrokerSession session, Object responseTarget) {
        this.session = session;
        this.responseTarget = responseTarget;
    }

    @Override
    public final void onComplete(int status, BrokerCommandBuilder result) {
        // This path also requires the session to be a BrokerSessionDispatcher.
        BrokerSessionDispatcher.relayMessageStep((BrokerSessionDispatcher) this.session,
                (TRBrokerSession.SessionCallback2) this.responseTarget, status, result);
    }

    @Override
    public final void onComplete(TRError error, byte[] payload) {
        TRBrokerSession.BrokerMessageResponseDelegate delegate = (TRBrokerSession.BrokerMessageResponseDelegate) this.responseTarget;
        TRBrokerSession.relayMessageResponse(this.session, delegate, error, payload);
    }
}
