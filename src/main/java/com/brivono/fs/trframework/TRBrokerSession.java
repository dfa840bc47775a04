package com.brivono.fs.trframework;

class TRBrokerSession {
    public interface SessionCallback2 {
        void onResult(int status);
    }

    public interface BrokerSessionHandle {
        void onResult(int status);

        static void complete(BrokerSessionHandle handle, int status) {
            if (handle != null) {
                handle.onResult(status);
            }
        }
    }

    public interface PrepareCommandDelegate {
        void onComplete(int status, BrokerCommandBuilder command);
    }

    public interface BrokerResultCallback {
        void onSessionResult(TRError error, DeviceStatus status);
    }

    public interface FlashResultCallback {
        void onFlashResult(TRBrokerConfig config, TRError error, DKTracking tracking);
    }

    public interface BrokerErrorCallback {
        void onError(TRError error, DeviceStatus status);
    }

    public interface ConfigCallback {
        void onConfig(TRBrokerConfig config, int status);
    }

    public interface SessionConsumer {
        void onSessionReady(TRBrokerSession session);
    }

    public interface SessionCallback {
        void onSession(TRBrokerSession session);
    }

    public interface SessionCloseCallback {
        void onClose();
    }

    public interface SessionCloseListener {
        void onSession(TRBrokerSession session);
    }

    public interface SessionAction {
        void run(TRBrokerSession session, BrokerSessionHandle handle);
    }

    public interface ComponentVersionCallback {
        void onComponentVersion(TRComponentVersion version, int status);
    }

    public interface BrokerSessionState {
        void onDeviceState(TRDevice device, TRError error);
    }

    public interface BrokerMessageResponseDelegate {
        void onComplete(int status, Object message);
    }

    public interface OpenResultCallback {
        void onResult(TRDevice device, TRError error, DKTracking tracking, java.util.ArrayList logs);
    }

    public interface ResponseCallback {
        void onResponse(int status, byte[] data);
    }

    public interface ByteResultCallback {
        void onData(int status, byte[] data);
    }

    public interface BrokerCompletionCallback {
        void onSessionResult(TRBrokerSession session, DeviceStatus status);
    }

static class ConnectListener
        implements PeripheralUpdateListener {

    final TRBrokerSession localTRBrokerSession;

    public ConnectListener(TRBrokerSession trbrokersession) {
        localTRBrokerSession = trbrokersession;
    }

    /**
     * Static entry point to the private finishFailedConnect.
     */
    public static void finishFailedConnectFor(ConnectListener connectlistener) {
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
            localTRBrokerSession.startSession(uupheres, new SessionStartAdapter(this));
        }
    }
}
}
