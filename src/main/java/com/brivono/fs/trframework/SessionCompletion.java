/*
 * Carries a broker config and its session along with the next callback. A step's integer result
 * can then be routed back into the configuration flow with all three at hand.
 */
package com.brivono.fs.trframework;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class SessionCompletion implements TRBrokerSession.BrokerSessionHandle {

    /**
     * session
     */
    public final TRBrokerSession session;

    /**
     * callback
     */
    public final TRBrokerSession.BrokerSessionHandle callback;

    /**
     * The broker config passed on with the result
     */
    public final TRBrokerConfig config;

    public SessionCompletion(TRBrokerConfig config, TRBrokerSession session, TRBrokerSession.BrokerSessionHandle callback) {
        this.session = session;
        this.callback = callback;
        this.config = config;
    }

    // Passes the error code with the stored config, callback and session to
    // TRBrokerSession.onConfigStepResult, which decides how the configuration continues.
    @Override
    public final void onResult(int error) {
        TRBrokerSession.onConfigStepResult(error, this.config, this.callback, this.session);
    }
}
