package com.brivono.fs.trframework;

class TRBrokerSession$ConnectListener
        implements PeripheralUpdateListener {

    final TRBrokerSession localTRBrokerSession;

    public TRBrokerSession$ConnectListener(TRBrokerSession trbrokersession) {
        localTRBrokerSession = trbrokersession;
    }

    /**
     * Static entry point to the private finishFailedConnect.
     */
    public static void finishFailedConnectFor(TRBrokerSession$ConnectListener connectlistener) {
        connectlistener.finishFailedConnect();
    }

    /**
     * Cancels the timeout before aborting, so the timer is stopped before the connect is torn
     * down.
     */
    private void finishFailedConnect() {
        localTRBrokerSession.connectionState.timeoutTimer.cancel();
        localTRBrokerSession.abortConnect();
    }

    // Called when the peripheral update finishes; on success the session is started
    @Override
    public void onPeripheralUpdated(UUPeripheral uupheres, OperationError operationError) {
        if (operationError != null) {
            // update failed: keep the error and finish with error code 39468
            localTRBrokerSession.connectionState.timeoutTimer.cancel();
            localTRBrokerSession.connectionState.lastError = operationError;
            TRBrokerSession.finishOperation(localTRBrokerSession, 39468);
        } else {
            // On success this listener is handed to the session start through the adapter, tying
            // it to this connect attempt.
            localTRBrokerSession.startSession(uupheres, new TRBrokerSession$SessionStartAdapter(this));
        }
    }
}
