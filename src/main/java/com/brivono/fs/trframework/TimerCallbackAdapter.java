package com.brivono.fs.trframework;

/** Passes a broker message's status on to a session callback. */
final class TimerCallbackAdapter implements TRBrokerSession.BrokerMessageResponseDelegate {
    private final TRBrokerSession.SessionCallback2 callback;

    TimerCallbackAdapter(TRBrokerSession.SessionCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(int status, Object message) {
        callback.onResult(status);
    }
}
