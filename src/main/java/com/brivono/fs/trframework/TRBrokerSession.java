/*
 * Drives a lock connection as a chain of callbacks. connectPeripheral brings up GATT under a
 * timeout; open then runs a connect step and an authorize step. An authenticated session has one
 * command outstanding at a time: pendingResponse holds the delegate that the next notification,
 * write failure or disconnect completes. The hooks here (encryption and the start steps) pass data
 * through or succeed at once. Static operations reuse one registered session per peripheral. Every
 * status is recorded into deviceStatus.exitCode, and errorOf turns a non-zero exit code into a
 * TRError.
 */
package com.brivono.fs.trframework;

import android.content.Context;

import java.util.ArrayList;
import java.util.UUID;

/**
 * One connection to a lock: GATT connect, service discovery and notifications through the
 * peripheral, the session start (the subclass's connect and authorize steps), then commands that
 * go out on the write characteristic and replies that come back as notifications. The static
 * operations (primary open, config, audit log, ...) each run a session for the device of their
 * ConnectionSettings and report through their callbacks. Status 0 is success; other statuses are
 * the framework's keybox error codes, which TRError maps.
 */
class TRBrokerSession {
    /**
     * These statuses travel through every callback and are stored as exitCode; every check in this
     * class treats anything other than STATUS_OK as failure.
     */
    static final int STATUS_OK = 0;
    static final int STATUS_FAILED = 39426;
    static final int STATUS_DISCONNECTED = 39468;
    static final int STATUS_TIMEOUT = 39441;
    static final int STATUS_NOT_CONNECTED = 39679;
    /**
     * Commands are written to WRITE_CHARACTERISTIC of SERVICE, and replies arrive as notifications
     * on NOTIFY_CHARACTERISTIC.
     */
    static final UUID SERVICE = BleUuids.primaryServiceUuid;
    static final UUID WRITE_CHARACTERISTIC = BleUuids.secondaryServiceUuid;
    static final UUID NOTIFY_CHARACTERISTIC = BleUuids.tertiaryServiceUuid;

    /** Called when a session of this object is ready (connected) or done with it. */
    interface SessionReadyCallback {
        void onComplete(TRBrokerSession session);
    }

    public interface ResponseDelegate {
        void onResponse(int status, Object data);
    }

    public interface CommandResultDelegate {
        void onComplete(TRError error, byte[] payload);
    }

    /** The command in flight and the session state a tethered reply continues. */
    final class MessageContext {
        BrokerCommandBuilder command;

        /**
         * Copies into the existing sessionState object rather than replacing it; null leaves the
         * session state unchanged.
         */
        void setConnectionInfo(EncryptionState state) {
            if (state != null) {
                sessionState.copyFrom(state);
            }
        }
    }

    public interface SessionCallback2 {
        void onResult(int status);
    }

    /** A step's completion; the session steps hand it on where a SessionCallback2 is taken. */
    public interface BrokerSessionHandle extends SessionCallback2 {
        /**
         * Redeclaring onResult lets one lambda serve as either a BrokerSessionHandle or a
         * SessionCallback2.
         */
        void onResult(int status);

        static void complete(BrokerSessionHandle handle, int status) {
            // A null handle is ignored, so steps can run without anyone waiting on them.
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

/**
 * A peripheral update listener tied to one session. connectPeripheral uses an anonymous subclass
 * of it for service discovery, which replaces onPeripheralUpdated with its own handling.
 */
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
        localTRBrokerSession.connectTimer.cancel();
        localTRBrokerSession.abortConnect();
    }

    // Called when the peripheral update finishes; on success the session is started
    @Override
    public void onPeripheralUpdated(UUPeripheral uupheres, OperationError operationError) {
        if (operationError != null) {
            // update failed: keep the error and finish with STATUS_DISCONNECTED
            localTRBrokerSession.connectTimer.cancel();
            localTRBrokerSession.lastError = operationError;
            // finishOperation records the status, runs finishCallback and then complete, which
            // disconnects and unregisters the session.
            TRBrokerSession.finishOperation(localTRBrokerSession, STATUS_DISCONNECTED);
        } else {
            // On success this listener is handed to the session start through the adapter, tying
            // it to this connect attempt.
            localTRBrokerSession.startSession(uupheres, new SessionStartAdapter(this));
        }
    }
}

    final BeaconPeripheral peripheral;
    final MessageContext messageContext = new MessageContext();
    /**
     * The encryption mode here decides whether open runs startEccConnect or startConnect.
     * sendMessage also keeps the last command in it.
     */
    EncryptionState sessionState = new EncryptionState(null);
    /**
     * Collects the exit code, metrics and tracking of the session; this is the object the
     * operation callbacks receive.
     */
    DeviceStatus deviceStatus = new DeviceStatus();
    ConnectionSettings settings;
    TRDevice device;
    /**
     * Moves through Connecting, ServiceDiscovery, CharNotificationSetup, Connected, Authenticating
     * and Authenticated. open only starts from Disconnected or Disconnecting.
     */
    ConnectionState state = ConnectionState.Disconnected;
    boolean started;
    boolean locked;
    boolean openFailed;
    OperationError lastError;
    /**
     * Starts as an unstarted timer with an empty action, so cancel can be called before
     * connectPeripheral replaces it.
     */
    UUTimer connectTimer = new UUTimer("TRBrokerSession.connect", 0, false, null, (t, o) -> { });
    /**
     * beginCallback runs once the session is authenticated, and completeCallback runs at the end
     * of complete. finishCallback runs in finishOperation, which open calls when a step fails.
     */
    SessionReadyCallback beginCallback;
    SessionReadyCallback completeCallback;
    BrokerCompletionCallback finishCallback;
    /**
     * The delegate waiting for the reply to the command in flight. onNotification, a failed write
     * and onDisconnected each take it and clear it before completing it, so a delegate completes
     * at most once.
     */
    private BrokerMessageResponseDelegate pendingResponse;
    private UUTimer rssiTimer;
    private boolean interrupting;

    TRBrokerSession(BeaconPeripheral peripheral) {
        this.peripheral = peripheral;
        this.deviceStatus.beaconPeripheral = peripheral;
    }

    /** The session kind for the request's connection mode: ECC sessions for ECC, the legacy session otherwise. */
    static TRBrokerSession create(BeaconPeripheral peripheral, DKOperationRequest request) {
        EncryptionMode mode = request == null ? null : request.desiredConnectionMode;
        // Only EncryptionMode.Base gives a BaseBrokerSession; a null request or any other mode
        // gives a BrokerSessionDispatcher.
        TRBrokerSession session = mode == EncryptionMode.Base ? new BaseBrokerSession(peripheral) : new BrokerSessionDispatcher(peripheral);
        // Dispatcher sessions are marked Ecc so that open runs startEccConnect for them.
        if (session instanceof BrokerSessionDispatcher) {
            session.sessionState.encryptionMode = EncryptionMode.Ecc;
        }
        session.device = request == null ? null : request.device;
        return session;
    }

    TRDevice getDevice() {
        return device;
    }

    // ---- steps the session kinds provide

    public void startConnect(BrokerSessionHandle handle) {
        // The default connect step: it builds StartConnection through prepareStartConnection,
        // sends it, and gives handle the send's status. A failed prepare skips the send.
        prepareStartConnection((status, command) -> {
            if (status != STATUS_OK) {
                finishSession(handle, status);
            } else {
                sendMessage(command, (result, reply) -> finishSession(handle, result));
            }
        });
    }

    public void startEccConnect(BrokerSessionHandle handle) {
        // Unless overridden, the ECC connect step is the same as the plain one.
        startConnect(handle);
    }

    public void startAuthorizeWithPin(BrokerSessionHandle handle) {
        // The default authorize step succeeds at once without sending anything.
        finishSession(handle, STATUS_OK);
    }

    public void closeSession(BrokerSessionHandle handle) {
        BrokerSessionHandle.complete(handle, STATUS_OK);
    }

    public void prepareStartConnection(PrepareCommandDelegate callback) {
        completePrepare(callback, STATUS_OK, new BrokerCommandBuilder(BrokerCommand.StartConnection));
    }

    public byte[] encryptMessage(byte[] data) {
        // Identity by default: data is written exactly as given, and a null result from an
        // override makes sendMessage fail with STATUS_NOT_CONNECTED.
        return data;
    }

    public void decryptMessage(byte[] data, ResponseDelegate delegate) {
        // Passes the bytes on unchanged with STATUS_OK; every notification reply goes through this
        // method before its header is checked.
        completeResponse(delegate, STATUS_OK, data);
    }

    public void sendLegacyCommand(BrokerCommandBuilder command, ResponseDelegate delegate) {
        sendMessage(command, (status, reply) -> completeResponse(delegate, status, reply));
    }

    /** The reply without its 2-byte frame header. */
    public void stripHeaderAndComplete(byte[] data, BrokerMessageResponseDelegate delegate) {
        // Fewer than two bytes is recorded and reported as STATUS_TIMEOUT.
        if (data == null || data.length < 2) {
            delegate.onComplete(recordResult(STATUS_TIMEOUT), null);
            return;
        }
        // A 5-byte reply gives a 3-byte payload copied from index 2; exactly two bytes gives an
        // empty payload.
        byte[] payload = new byte[data.length - 2];
        ByteUtils.copyBytes(data, 2, payload, 0, payload.length);
        delegate.onComplete(STATUS_OK, payload);
    }

    public boolean checkDeviceStatus() {
        // True only when there is a device and it holds an auth cookie.
        return device != null && device.getAuthCookie() != null;
    }

    public void onHostRekey(SessionCallback2 callback) {
        // The rekey and ack steps default to immediate success.
        callback.onResult(STATUS_OK);
    }

    public void onDeviceRekey(SessionCallback2 callback) {
        callback.onResult(STATUS_OK);
    }

    public void onAck(SessionCallback2 callback) {
        callback.onResult(STATUS_OK);
    }

    // ---- small helpers the steps share

    static void completePrepare(PrepareCommandDelegate delegate, int status, BrokerCommandBuilder command) {
        // These helpers tolerate a null receiver and simply drop the result.
        if (delegate != null) {
            delegate.onComplete(status, command);
        }
    }

    static void completeCallback(SessionCallback2 callback, int status) {
        if (callback != null) {
            callback.onResult(status);
        }
    }

    static void completeResponse(ResponseDelegate delegate, int status, Object data) {
        if (delegate != null) {
            delegate.onResponse(status, data);
        }
    }

    static void onResponseStatus(ResponseDelegate delegate, int status, Object data) {
        completeResponse(delegate, status, data);
    }

    /** Keeps the status as the session's exit code and returns it. */
    int recordResult(int status) {
        // Each call overwrites the last, so the most recently recorded status is the one errorOf
        // reports.
        deviceStatus.exitCode = status;
        return status;
    }

    static void finishSession(BrokerSessionHandle handle, int status) {
        BrokerSessionHandle.complete(handle, status);
    }

    /** The lock's clock against the phone's, kept as the reference time of the session. */
    void applyDeviceTime(long brokerTime) {
        deviceStatus.brokerReferenceTime = brokerTime;
        // The gap between the phone's clock and brokerTime is divided by 3750.0. For example, a
        // phone 10,000 ms ahead gives about 2.67.
        deviceStatus.adjustedTicks = (System.currentTimeMillis() - brokerTime) / 3750.0;
    }

    static void reportStatusStep(BrokerSessionDispatcher session, SessionCallback2 callback, int status, BrokerCommandBuilder command) {
        // The prepared command is sent only when preparation succeeded, and the send's status goes
        // to callback. A failed preparation passes its status on without sending.
        if (status != STATUS_OK) {
            completeCallback(callback, status);
        } else {
            session.sendMessage(command, (result, reply) -> completeCallback(callback, result));
        }
    }

    static void relayMessageStep(BrokerSessionDispatcher session, SessionCallback2 callback, int status, BrokerCommandBuilder command) {
        reportStatusStep(session, callback, status, command);
    }

    static void handleCommandResult(int status, SessionCallback2 callback, TRBrokerSession session, BrokerCommandBuilder command) {
        if (status != STATUS_OK) {
            completeCallback(callback, status);
        } else {
            session.sendMessage(command, (result, reply) -> completeCallback(callback, result));
        }
    }

    static void relayMessageResponse(TRBrokerSession session, BrokerMessageResponseDelegate delegate, TRError error, byte[] payload) {
        // Any non-null error becomes STATUS_FAILED in exitCode, and the payload is passed on
        // either way.
        delegate.onComplete(error == null ? STATUS_OK : session.recordResult(STATUS_FAILED), payload);
    }

    // ---- the GATT link

    private Context context() {
        // Without settings there is no context, and connectPeripheral reports that as
        // STATUS_NOT_CONNECTED.
        return settings == null ? null : settings.appContext;
    }

    /** Connects, discovers the lock service and turns its notifications on; ready gets the status. */
    void connectPeripheral(BrokerSessionHandle ready) {
        Context context = context();
        // Fails at once, before any timer starts or state changes.
        if (context == null || peripheral == null) {
            ready.onResult(STATUS_NOT_CONNECTED);
            return;
        }
        state = ConnectionState.Connecting;
        // Metrics start once per session, so a reconnect of the same session keeps counting into
        // them.
        if (deviceStatus.metrics == null) {
            deviceStatus.startSession();
        }
        long timeout = settings.connectionTimeout;
        // One timeout covers connect, discovery and notification setup together. On expiry it
        // keeps a timeout error, disconnects and reports STATUS_TIMEOUT to ready.
        connectTimer = new UUTimer("TRBrokerSession.connect." + peripheral.getAddress(), timeout, false, null, (t, o) -> {
            lastError = OperationError.createTimeout();
            abortConnect();
            ready.onResult(STATUS_TIMEOUT);
        });
        connectTimer.start();
        // The first lambda runs once connected and starts service discovery. The second passes
        // link loss to onDisconnected, which fails any pending reply.
        peripheral.connect(context, p -> {
            state = ConnectionState.ServiceDiscovery;
            p.discoverServices(new ConnectListener(this) {
                @Override
                public void onPeripheralUpdated(UUPeripheral discovered, OperationError error) {
                    if (error != null) {
                        // The timer is cancelled before reporting, so a discovery failure is not
                        // followed by a timeout report.
                        connectTimer.cancel();
                        lastError = error;
                        ready.onResult(STATUS_DISCONNECTED);
                        return;
                    }
                    state = ConnectionState.CharNotificationSetup;
                    // The first callback hands each notification value to onNotification. The
                    // second runs when the notification setup ends, and only its success marks the
                    // link Connected.
                    discovered.setNotifyState(SERVICE, NOTIFY_CHARACTERISTIC, (pp, characteristic, e) -> onNotification(characteristic.getValue()),
                            (pp, descriptor, e) -> {
                                connectTimer.cancel();
                                if (e != null) {
                                    lastError = e;
                                    ready.onResult(STATUS_DISCONNECTED);
                                } else {
                                    state = ConnectionState.Connected;
                                    ready.onResult(STATUS_OK);
                                }
                            });
                }
            });
        }, (p, error) -> onDisconnected(error));
    }

    private void onDisconnected(OperationError error) {
        // Fails the command in flight with STATUS_DISCONNECTED and unregisters the session.
        // completeCallback does not run on this path.
        state = ConnectionState.Disconnected;
        lastError = error;
        BrokerMessageResponseDelegate pending = pendingResponse;
        pendingResponse = null;
        if (pending != null) {
            pending.onComplete(recordResult(STATUS_DISCONNECTED), null);
        }
        handleSessionClosed(this);
    }

    void abortConnect() {
        // Disconnecting counts as closed for open, which may start again right away.
        state = ConnectionState.Disconnecting;
        if (peripheral != null) {
            peripheral.disconnect();
        }
    }

    /**
     * A notification is the reply to the command in flight, encrypted as the session's messages are. Its 2-byte frame
     * header is the lock's result code (big-endian), 0 for success.
     */
    private void onNotification(byte[] data) {
        BrokerMessageResponseDelegate pending = pendingResponse;
        pendingResponse = null;
        // A notification with no command waiting is dropped; metrics are not counted for it.
        if (pending == null) {
            return;
        }
        if (deviceStatus.metrics != null) {
            deviceStatus.metrics.rxTotalPackets++;
        }
        ResponseDelegate reply = (status, plain) -> {
            byte[] frame = (byte[]) plain;
            // A two-byte header of zeros passes, and any non-zero header becomes the recorded
            // status. A frame shorter than two bytes passes here as OK, then
            // stripHeaderAndComplete fails it as STATUS_TIMEOUT.
            int result = frame == null || frame.length < 2 ? STATUS_OK : ByteUtils.readUnsignedShort(1, frame, 0);
            if (status != STATUS_OK || result != STATUS_OK) {
                // A failed decrypt takes precedence over the lock's result code.
                pending.onComplete(recordResult(status != STATUS_OK ? status : result), null);
            } else {
                stripHeaderAndComplete(frame, pending);
            }
        };
        decryptMessage(data, reply);
    }

    /** Writes the command (through the session's encryption) and hands its reply to the delegate. */
    void sendMessage(BrokerCommandBuilder command, BrokerMessageResponseDelegate delegate) {
        // The command is kept in both messageContext and sessionState before the write.
        messageContext.command = command;
        sessionState.pendingResult = command;
        sendMessage(command.toByteArray(), delegate);
    }

    void sendMessage(byte[] data, BrokerMessageResponseDelegate delegate) {
        byte[] out = encryptMessage(data);
        // Fails before pendingResponse is set, so no later notification can complete this
        // delegate.
        if (out == null || peripheral == null) {
            delegate.onComplete(recordResult(STATUS_NOT_CONNECTED), null);
            return;
        }
        // Set before the write so that a reply arriving right after it finds the delegate. A new
        // send replaces any delegate still waiting.
        pendingResponse = delegate;
        if (deviceStatus.metrics != null) {
            deviceStatus.metrics.txTotalPackets++;
            deviceStatus.metrics.messageCount++;
        }
        peripheral.writeCharacteristic(SERVICE, WRITE_CHARACTERISTIC, out, (p, characteristic, error) -> {
            // Applies only while this delegate is still the pending one, so a write error after
            // its reply has arrived is ignored. A successful write does nothing here, because the
            // reply comes through onNotification.
            if (error != null && pendingResponse == delegate) {
                pendingResponse = null;
                lastError = error;
                delegate.onComplete(recordResult(STATUS_DISCONNECTED), null);
            }
        });
    }

    void sendCommand(BrokerCommandBuilder command, BrokerMessageResponseDelegate delegate) {
        sendMessage(command, delegate);
    }

    void sendCommand(byte[] data, CommandResultDelegate delegate) {
        // A non-zero status is mapped through TRFrameworkError.fromValue, and a reply that is not
        // a byte array gives a null payload.
        sendMessage(data, (status, reply) -> delegate.onComplete(status == STATUS_OK ? null : new TRError(TRFrameworkError.fromValue(status)),
                reply instanceof byte[] ? (byte[]) reply : null));
    }

    void sendRaw(byte[] data, CommandResultDelegate delegate) {
        sendCommand(data, delegate);
    }

    // ---- session life cycle

    /** Connects and runs the session start (connect and authorize steps) for the settings. */
    void connect(ConnectionSettings settings) {
        this.settings = settings;
        // The device from settings replaces the session's device only when settings carry one.
        if (settings != null && settings.device != null) {
            device = settings.device;
        }
        open();
    }

    /** Starts the session unless one is already under way or ready. */
    void open() {
        // Returns without calling any callback while connecting, connected or authenticated.
        // runWith handles an already authenticated session before it gets here.
        if (state != ConnectionState.Disconnected && state != ConnectionState.Disconnecting) {
            return;
        }
        // Both flags are reset for each new attempt.
        started = true;
        openFailed = false;
        connectPeripheral(status -> {
            if (status != STATUS_OK) {
                openFailed = true;
                finishOperation(this, status);
                return;
            }
            state = ConnectionState.Authenticating;
            // Ends the open: a failure finishes the operation, and success marks the session
            // Authenticated and runs beginCallback.
            BrokerSessionHandle authorized = result -> {
                if (result != STATUS_OK) {
                    openFailed = true;
                    finishOperation(this, result);
                } else {
                    state = ConnectionState.Authenticated;
                    handleSessionReady(this);
                }
            };
            // The authorize step runs only after a successful connect step; a failed connect goes
            // straight to authorized with its status.
            BrokerSessionHandle connected = result -> {
                if (result != STATUS_OK) {
                    authorized.onResult(result);
                } else {
                    startAuthorizeWithPin(authorized);
                }
            };
            // The mode set in create picks the connect step: Ecc runs startEccConnect, and any
            // other mode runs startConnect.
            if (sessionState.encryptionMode == EncryptionMode.Ecc) {
                startEccConnect(connected);
            } else {
                startConnect(connected);
            }
        });
    }

    static void handleSessionReady(TRBrokerSession session) {
        if (session.beginCallback != null) {
            session.beginCallback.onComplete(session);
        }
    }

    /** Ends the session: the close step, then the link. */
    void end() {
        // complete runs whatever status the close step reports.
        closeSession(status -> complete());
    }

    void complete() {
        // Timers stop first so neither fires during teardown, then the link drops and the session
        // is unregistered. completeCallback runs last and sees the session already removed.
        connectTimer.cancel();
        stopRssiPolling();
        abortConnect();
        SessionRegistry.remove(this);
        if (completeCallback != null) {
            completeCallback.onComplete(this);
        }
    }

    static void finishOperation(TRBrokerSession session, int status) {
        // The status is recorded before finishCallback runs, so the deviceStatus it gets carries
        // the failure.
        session.recordResult(status);
        if (session.finishCallback != null) {
            session.finishCallback.onSessionResult(session, session.deviceStatus);
        }
        session.complete();
    }

    static void handleSessionClosed(TRBrokerSession session) {
        // Only marks the session closed and unregisters it; it neither disconnects nor calls
        // completeCallback.
        session.state = ConnectionState.Disconnected;
        SessionRegistry.remove(session);
    }

    static void onSessionClosed(TRBrokerSession session) {
        handleSessionClosed(session);
    }

    static void onSessionClose(TRBrokerSession session) {
        handleSessionClosed(session);
    }

    boolean isInterrupting() {
        return interrupting;
    }

    /** Ends the running session; done runs once it is closed. */
    void interrupt(SessionReadyCallback done) {
        // done replaces completeCallback, so it runs from complete once the close step has
        // finished.
        interrupting = true;
        completeCallback = done;
        end();
    }

    void startWith(DKOperationRequest request) {
        // request must be non-null. Its device replaces the session's device, and settings, when
        // present, remember the request.
        device = request.device;
        if (settings != null) {
            settings.operationRequest = request;
        }
        open();
    }

    /** Called back when the peripheral is connected and its services are known. */
    void startSession(UUPeripheral connected, SessionStartAdapter adapter) {
        // Marks the link Connected and gives the session to the adapter.
        state = ConnectionState.Connected;
        adapter.onSession(this);
    }

    void startRssiPolling(Context context, long interval, PeripheralCallback onTick) {
        // Any earlier poller is stopped first, so at most one runs. Each repeating tick requests
        // an RSSI read and then calls onTick with the peripheral.
        stopRssiPolling();
        rssiTimer = new UUTimer("TRBrokerSession.rssi." + (peripheral == null ? "" : peripheral.getAddress()), interval, true, null, (t, o) -> {
            if (peripheral != null) {
                peripheral.readRssi();
                onTick.onPeripheralReady(peripheral);
            }
        });
        rssiTimer.start();
    }

    void stopRssiPolling() {
        if (rssiTimer != null) {
            rssiTimer.cancel();
            rssiTimer = null;
        }
    }

    // ---- operations

    /** The registered session for the settings' device, opened; ready runs when it is authenticated. */
    private static TRBrokerSession runWith(ConnectionSettings settings, SessionReadyCallback ready, BrokerCompletionCallback failed) {
        // Uses the device in settings first, then the device of the operation request.
        TRDevice target = settings.device != null ? settings.device : settings.operationRequest == null ? null : settings.operationRequest.device;
        BeaconPeripheral peripheral = target == null ? null : target.getPeripheral();
        // With no peripheral, a throwaway session that is never registered carries
        // STATUS_NOT_CONNECTED to failed, and runWith returns null.
        if (peripheral == null) {
            TRBrokerSession none = new BrokerSessionDispatcher(null);
            none.settings = settings;
            none.recordResult(STATUS_NOT_CONNECTED);
            failed.onSessionResult(none, none.deviceStatus);
            return null;
        }
        // Reuses the registered session for the address and overwrites its device, settings and
        // callbacks, so a new operation on the same lock replaces the callbacks of the previous
        // one.
        TRBrokerSession session = SessionRegistry.getOrCreateSession(peripheral, settings.operationRequest);
        session.device = target;
        session.settings = settings;
        session.deviceStatus.session = settings;
        session.beginCallback = ready;
        session.finishCallback = failed;
        // An authenticated session runs ready at once, on the caller's thread, without
        // reconnecting.
        if (session.state == ConnectionState.Authenticated) {
            ready.onComplete(session);
        } else {
            session.open();
        }
        return session;
    }

    private static TRError errorOf(TRBrokerSession session) {
        // Reads exitCode, so the status has to be recorded before this is called.
        return session.deviceStatus.exitCode == STATUS_OK ? null : TRError.fromKeyboxResult(session.deviceStatus);
    }

    /** Runs one command on an authenticated session and ends it; done gets the error and the reply. */
    private static void runCommand(ConnectionSettings settings, BrokerCommandBuilder command, CommandResultDelegate done) {
        // The reply's status is recorded and turned into an error before end runs the close step.
        // done then gets that error and any byte payload.
        runWith(settings, session -> session.sendMessage(command, (status, reply) -> {
            session.recordResult(status);
            TRError error = errorOf(session);
            session.end();
            done.onComplete(error, reply instanceof byte[] ? (byte[]) reply : null);
        }), (session, status) -> done.onComplete(errorOf(session), null));
    }

    private static BrokerCommandBuilder command(CommandType type) {
        // A one-byte command whose only byte is the type's code; callers append any parameters
        // after it.
        return new BrokerCommandBuilder(new byte[]{(byte) type.code});
    }

    interface PrimaryOpenCallback {
        void onResult(TRError error, TRDevice device, DKTracking tracking, ArrayList updates);
    }

    static void primaryOpen(ConnectionSettings settings, PrimaryOpenCallback callback) {
        // A null status gives null tracking and an empty list.
        runWith(settings, session -> session.requestPrimaryOpen((error, status) -> {
            DKTracking tracking = status == null ? null : status.tracking;
            session.end();
            callback.onResult(error, session.device, tracking, status == null ? new ArrayList() : status.trackingList);
        }), (session, status) -> callback.onResult(errorOf(session), session.device, null, new ArrayList()));
    }

    /** Sends the open request of the session's operation; the result carries the session's status. */
    void requestPrimaryOpen(BrokerResultCallback callback) {
        // Every primary open sends ObtainKeyExecute; the session's operation request is not read
        // here.
        BrokerCommandBuilder open = new BrokerCommandBuilder(BrokerCommand.ObtainKeyExecute);
        sendMessage(open, (status, reply) -> {
            recordResult(status);
            callback.onSessionResult(errorOf(this), deviceStatus);
        });
    }

    void requestSecondaryOpen(BrokerErrorCallback callback) {
        sendMessage(command(CommandType.SecondaryOpen), (status, reply) -> {
            recordResult(status);
            callback.onError(errorOf(this), deviceStatus);
        });
    }

    void requestRtcWrite(Long time, BrokerResultCallback callback) {
        BrokerCommandBuilder write = command(CommandType.WriteRtc);
        // Milliseconds become whole seconds, so 12,345 ms is sent as 12. A null time uses the
        // phone's current clock.
        write.writeUnsignedInt(time == null ? System.currentTimeMillis() / 1000 : time / 1000, 1);
        sendMessage(write, (status, reply) -> {
            recordResult(status);
            callback.onSessionResult(errorOf(this), deviceStatus);
        });
    }

    static void secondaryOpen(ConnectionSettings settings, SecondaryOpenCallback callback) {
        runWith(settings, session -> session.requestSecondaryOpen((error, status) -> {
            session.end();
            callback.onResult(session.device, error, null, status.tracking, status.trackingList);
        }), (session, status) -> callback.onResult(session.device, errorOf(session), null, null, new ArrayList()));
    }

    interface SecondaryOpenCallback {
        void onResult(TRDevice device, TRError error, TRBrokerConfig config, DKTracking tracking, ArrayList updates);
    }

    interface ConfigResultCallback {
        void onResult(TRBrokerConfig config, TRError error, DKTracking tracking);
    }

    interface StatusResultCallback {
        void onResult(TRError error, DeviceStatus status);
    }

    interface DeviceResultCallback {
        void onResult(TRDevice device, TRError error);
    }

    interface ProgressCallback {
        void onProgress(long current, long total);
    }

    interface CountCallback {
        void onCount(int count);
    }

    interface AuditLogCallback {
        void onResult(ArrayList entries, TRError error, TRBrokerConfig config, DKTracking tracking, ArrayList updates);
    }

    interface VersionResultCallback {
        void onResult(TRComponentVersion version, TRError error);
    }

    interface ConfigStatusCallback {
        void onResult(TRError error, DeviceStatus status);
    }

    /** Reads the lock's configuration record; its bytes are the config JSON the lock keeps. */
    static void readConfig(ConnectionSettings settings, ConfigResultCallback callback) {
        // The reply bytes are read as UTF-8 config JSON, and tracking is always null for this
        // operation.
        runCommand(settings, command(CommandType.ReadBrokerConfig), (error, reply) -> callback.onResult(configOf(reply), error, null));
    }

    static void queryBrokerConfig(ConnectionSettings settings, ConfigResultCallback callback) {
        readConfig(settings, callback);
    }

    private static TRBrokerConfig configOf(byte[] reply) {
        // A null reply gives null. JSON that parseObject rejects gives a config with nothing
        // filled in.
        if (reply == null) {
            return null;
        }
        TRBrokerConfig config = new TRBrokerConfig();
        org.json.JSONObject json = JsonUtils.parseObject(new String(reply, java.nio.charset.StandardCharsets.UTF_8));
        if (json != null) {
            config.fillFromJson(json);
        }
        return config;
    }

    private static byte[] configBytes(TRBrokerConfig config) {
        // The inverse of configOf: the config's JSON as UTF-8 bytes.
        return config.toJsonObject().toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    static void writeConfig(ConnectionSettings settings, TRBrokerConfig config, StatusResultCallback callback) {
        // The config is serialized now, before connecting, so changes made to it after this call
        // are not sent.
        BrokerCommandBuilder write = command(CommandType.WriteBrokerConfig);
        write.writeBytes(configBytes(config));
        runWith(settings, session -> session.sendMessage(write, (status, reply) -> {
            session.recordResult(status);
            session.end();
            callback.onResult(errorOf(session), session.deviceStatus);
        }), (session, status) -> callback.onResult(errorOf(session), status));
    }

    static void programBroker(TRDevice device, ConnectionSettings settings, TRBrokerConfig config, ConfigResultCallback callback) {
        settings.device = device;
        // On success the config as given is returned; it is not read back from the lock.
        writeConfig(settings, config, (error, status) -> callback.onResult(error == null ? config : null, error, status == null ? null : status.tracking));
    }

    static void remoteProgram(TRDevice device, ConnectionSettings settings, byte[] data, StatusResultCallback callback) {
        settings.device = device;
        BrokerCommandBuilder program = command(CommandType.RemoteProgram);
        // Null data sends the command byte alone.
        program.writeBytes(data == null ? new byte[0] : data);
        runWith(settings, session -> session.sendMessage(program, (status, reply) -> {
            session.recordResult(status);
            session.end();
            callback.onResult(errorOf(session), session.deviceStatus);
        }), (session, status) -> callback.onResult(errorOf(session), status));
    }

    static void refreshDevice(TRDevice device, ConnectionSettings settings, StatusResultCallback callback) {
        settings.device = device;
        // Connects and authenticates, then ends at once. The callback gets the deviceStatus
        // gathered while connecting.
        runWith(settings, session -> {
            session.end();
            callback.onResult(null, session.deviceStatus);
        }, (session, status) -> callback.onResult(errorOf(session), status));
    }

    static void remoteUpdateRtc(ConnectionSettings settings, DeviceResultCallback callback) {
        runWith(settings, session -> session.requestRtcWrite(null, (error, status) -> {
            session.end();
            callback.onResult(session.device, error);
        }), (session, status) -> callback.onResult(session.device, errorOf(session)));
    }

    /** Reads the audit log: one record per reply until an empty reply. */
    static void readAuditLog(ConnectionSettings settings, CountCallback progress, AuditLogCallback callback) {
        // Entries are kept as raw byte arrays in the order they arrive.
        runWith(settings, session -> readAuditLogEntries(session, new ArrayList(), progress, callback),
                (session, status) -> callback.onResult(new ArrayList(), errorOf(session), null, null, new ArrayList()));
    }

    private static void readAuditLogEntries(TRBrokerSession session, ArrayList entries, CountCallback progress, AuditLogCallback callback) {
        session.sendMessage(command(CommandType.ReadAuditLog), (status, reply) -> {
            byte[] data = reply instanceof byte[] ? (byte[]) reply : null;
            // Each non-empty reply adds an entry and asks for the next. A failed status or an
            // empty reply stops the loop. For example, three records then an empty reply give
            // progress 1, 2, 3 and a callback with three entries and no error.
            if (status == STATUS_OK && data != null && data.length > 0) {
                entries.add(data);
                progress.onCount(entries.size());
                readAuditLogEntries(session, entries, progress, callback);
                return;
            }
            session.recordResult(status);
            session.end();
            callback.onResult(entries, errorOf(session), null, session.deviceStatus.tracking, session.deviceStatus.trackingList);
        });
    }

    static void readComponentVersion(ConnectionSettings settings, int componentIndex, VersionResultCallback callback) {
        BrokerCommandBuilder read = command(CommandType.ReadOneVersion);
        // The component index is sent as one unsigned byte after the command code.
        read.writeUnsignedByte(componentIndex);
        // A version is built only when there is no error and a reply arrived.
        runCommand(settings, read, (error, reply) -> callback.onResult(error != null || reply == null ? null : new TRComponentVersion(componentIndex, reply), error));
    }

    /** Sends the firmware lines one by one, reporting progress. */
    static void transmitFirmware(ConnectionSettings settings, ArrayList lines, ProgressCallback progress, StatusResultCallback callback) {
        runWith(settings, session -> transmitLine(session, lines, 0, progress, callback),
                (session, status) -> callback.onResult(errorOf(session), status));
    }

    private static void transmitLine(TRBrokerSession session, ArrayList lines, int index, ProgressCallback progress, StatusResultCallback callback) {
        if (index >= lines.size()) {
            session.end();
            callback.onResult(null, session.deviceStatus);
            return;
        }
        Object line = lines.get(index);
        BrokerCommandBuilder write = command(CommandType.FlashFirmware);
        // Byte-array lines are sent as they are; any other line is sent as the ASCII bytes of
        // String.valueOf, so "A1" becomes 0x41 0x31.
        write.writeBytes(line instanceof byte[] ? (byte[]) line : String.valueOf(line).getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        session.sendMessage(write, (status, reply) -> {
            if (status != STATUS_OK) {
                session.recordResult(status);
                session.end();
                callback.onResult(errorOf(session), session.deviceStatus);
                return;
            }
            // Progress follows each acknowledged line, so three lines report (1,3), (2,3), (3,3).
            // The first failed line stops the transfer.
            progress.onProgress(index + 1, lines.size());
            transmitLine(session, lines, index + 1, progress, callback);
        });
    }

    static void finishFlash(ConnectionSettings settings, Long time, StatusResultCallback callback) {
        // EndHostSession is sent as a single command, and the callback always gets a null status.
        runCommand(settings, command(CommandType.EndHostSession), (error, reply) -> callback.onResult(error, null));
    }

    static void requestSession(ConnectionSettings settings, BrokerSessionState listener) {
        runWith(settings, session -> listener.onDeviceState(session.device, null),
                (session, status) -> listener.onDeviceState(session.device, errorOf(session)));
    }

    /** Connects to a discovered device without authenticating. */
    static void connect(DiscoveryScanner scanner, ConnectionSettings settings) {
        // Success and failure both go to scanner.onSessionEnded. RSSI polling starts whenever a
        // session exists, before it is authenticated.
        TRBrokerSession session = runWith(settings, s -> scanner.onSessionEnded(s, s.deviceStatus), (s, status) -> scanner.onSessionEnded(s, status));
        if (session != null) {
            scanner.startRssiPolling(session);
        }
    }

    static void authenticate(DiscoveryScanner scanner, ConnectionSettings settings) {
        connect(scanner, settings);
    }

    static void startQuickConnect(DiscoveryScanner scanner, ConnectionSettings settings) {
        connect(scanner, settings);
    }

    static void startQuickAuthenticate(DiscoveryScanner scanner, ConnectionSettings settings) {
        authenticate(scanner, settings);
    }

    /** Ends the device's session; false when it has none. */
    static boolean cancel(TRDevice device, SessionReadyCallback done) {
        // device must be non-null; a device with no registered session returns false without
        // calling done.
        TRBrokerSession session = SessionRegistry.findSession(device.getPeripheral());
        if (session == null) {
            return false;
        }
        session.interrupt(done);
        return true;
    }

    static void runSession(TRBrokerSession session, BrokerSessionHandle handle) {
        // Replaces the session's callbacks: authentication reports STATUS_OK to handle, and a
        // failed operation reports the recorded exit code.
        session.beginCallback = s -> BrokerSessionHandle.complete(handle, STATUS_OK);
        session.finishCallback = (s, status) -> BrokerSessionHandle.complete(handle, s.deviceStatus.exitCode);
        session.open();
    }

    static void handleSession(ConnectionSettings settings, TRBrokerSession session) {
        // Unlike runWith, this leaves the session's callbacks and registration as they are.
        session.settings = settings;
        session.open();
    }

    static void handleSessionEvent(TRBrokerSession session, BrokerSessionHandle handle) {
        runSession(session, handle);
    }

    // ---- continuation steps of the adapters: each passes the status on

    static void continueSession(int status, TRBrokerConfig config, SessionCallback2 callback, TRBrokerSession session) { completeCallback(callback, session.recordResult(status)); }
    /**
     * These continuation steps pass the status on. continueSession, continueCommand, handleStatus
     * and completeWriteConfig also record it into exitCode; the relay, forward and config variants
     * do not.
     */
    static void continueCommand(int status, TRBrokerConfig config, SessionCallback2 callback, TRBrokerSession session) { completeCallback(callback, session.recordResult(status)); }
    static void relayStatusWithConfig(int status, TRBrokerConfig config, SessionCallback2 callback, TRBrokerSession session) { completeCallback(callback, status); }
    static void forwardStatusWithConfig(int status, TRBrokerConfig config, SessionCallback2 callback, TRBrokerSession session) { completeCallback(callback, status); }
    static void onConfigApplied(int status, TRBrokerConfig config, SessionCallback2 callback, TRBrokerSession session) { completeCallback(callback, status); }
    static void handleConfigStatus(int status, TRBrokerConfig config, SessionCallback2 callback, TRBrokerSession session) { completeCallback(callback, status); }
    static void handleStatus(TRBrokerSession session, SessionCallback2 callback, int status) { completeCallback(callback, session.recordResult(status)); }
    static void completeWriteConfig(TRBrokerSession session, SessionCallback2 callback, int status) { completeCallback(callback, session.recordResult(status)); }
    static void relayResultCode(TRBrokerSession session, BrokerSessionHandle handle, int status) { session.finishSession(handle, status); }
    static void notifySessionStatus(TRBrokerSession session, BrokerSessionHandle handle, int status) { session.finishSession(handle, status); }
    static void onPrepareRequestComplete(int status, BrokerSessionHandle handle, TRBrokerSession session, BrokerCommandBuilder command) { sendPrepared(status, handle, session, command); }
    static void onPrepareCommandComplete(int status, BrokerSessionHandle handle, TRBrokerSession session, BrokerCommandBuilder command) { sendPrepared(status, handle, session, command); }

    private static void sendPrepared(int status, BrokerSessionHandle handle, TRBrokerSession session, BrokerCommandBuilder command) {
        // The prepared command is sent only after a successful preparation, and handle gets the
        // send's status.
        if (status != STATUS_OK) {
            session.finishSession(handle, status);
        } else {
            session.sendMessage(command, (result, reply) -> session.finishSession(handle, result));
        }
    }

    static void notifyCommandError(TRBrokerSession session, BrokerErrorCallback callback, int status) {
        // Recorded first so that errorOf reflects this status.
        session.recordResult(status);
        callback.onError(errorOf(session), session.deviceStatus);
    }

    static void handleOperationStatus(TRBrokerSession session, DKOperationRequest request, int status) { finishOperation(session, status); }
    static void completeOperation(TRBrokerSession session, DKOperationRequest request, int status) { finishOperation(session, status); }

    static void handleSessionResult(BrokerSessionState listener, TRDevice device, TRError pendingError, TRError error, DeviceStatus status) {
        // A non-null error takes precedence over pendingError.
        listener.onDeviceState(device, error != null ? error : pendingError);
    }

    static void handleBrokerError(BrokerSessionState listener, TRDevice device, TRError pendingError, TRError error, DeviceStatus status) {
        handleSessionResult(listener, device, pendingError, error, status);
    }

    static void handleConnectResult(ResultHandler handler, ConnectionSettings settings, TRError error, DeviceStatus status) {
        handler.onResult(settings, error, status);
    }

    interface ResultHandler {
        void onResult(ConnectionSettings settings, TRError error, DeviceStatus status);
    }

    interface SessionHandle {
        void onConfigs(TRBrokerConfig[] configs, TRError error, DeviceStatus status);
    }

    static void deliverSessionError(SessionHandle handle, TRBrokerConfig[] configs, TRError error, DeviceStatus status) {
        handle.onConfigs(configs, error, status);
    }

    interface SessionTask {
        void onFlash(TRBrokerConfig config, TRError error, DKTracking tracking);
    }

    // config sequences: each config of the array is read or written in turn

    static void runConfigSession(TRBrokerConfig[] configs, TRBrokerSession session, BrokerSessionHandle handle) {
        // Only a successful read replaces configs[0]. An empty array throws
        // ArrayIndexOutOfBoundsException here.
        session.sendMessage(command(CommandType.ReadBrokerConfig), (status, reply) -> {
            if (status == STATUS_OK) {
                configs[0] = configOf(reply instanceof byte[] ? (byte[]) reply : null);
            }
            session.finishSession(handle, status);
        });
    }

    static void onConfigsComplete(BrokerSessionHandle handle, TRBrokerSession session, TRBrokerConfig[] configs, int status) { session.finishSession(handle, status); }
    static void onConfigStepResult(int status, TRBrokerConfig config, BrokerSessionHandle handle, TRBrokerSession session) { session.finishSession(handle, status); }
    static void handleBrokerConfigResult(int status, TRBrokerConfig config, BrokerSessionHandle handle, TRBrokerSession session) { session.finishSession(handle, status); }
    static void onBrokerConfigResult(TRBrokerSession session, SessionCallback2 callback, int status, TRBrokerConfig config, int step) { completeCallback(callback, session.recordResult(status)); }
    static void onBrokerConfigResult(TRBrokerConfig[] configs, TRBrokerConfig config, SessionCallback2 callback, int status) { handleConfigResult(configs, config, callback, status); }

    static void handleConfigResult(TRBrokerConfig[] configs, TRBrokerConfig config, SessionCallback2 callback, int status) {
        // Unlike runConfigSession, this checks the array first, so a null or empty array is left
        // alone.
        if (status == STATUS_OK && configs != null && configs.length > 0) {
            configs[0] = config;
        }
        completeCallback(callback, status);
    }

    static void handleConfigResponse(TRBrokerConfig config, SessionCallback2 callback, int status, byte[] data) {
        TRBrokerConfig read = configOf(data);
        if (status == STATUS_OK && read != null) {
            // The read values are copied into the caller's config object through a JSON round
            // trip. trackingInfo and timedAccesses are not in that JSON, so they keep their
            // earlier values.
            config.fillFromJson(read.toJsonObject());
        }
        completeCallback(callback, status);
    }

    static void deliverConfigResult(ConfigCallback callback, TRBrokerConfig config, int status) {
        callback.onConfig(config, status);
    }

    static void onDevicePropertyRead(TRBrokerSession session, DeviceProperty property, TRBrokerConfig config, BrokerSessionHandle handle, int status, byte[] data) {
        session.finishSession(handle, status);
    }

    static void onComponentVersion(TRBrokerSession session, TRBrokerConfig config, BrokerSessionHandle handle, TRComponentVersion version, int status) {
        if (status == STATUS_OK && version != null) {
            // Each successful read is appended, so componentVersions grows in the order the
            // replies arrive.
            config.componentVersions.add(version);
        }
        session.finishSession(handle, status);
    }

    static void collectComponentVersion(TRComponentVersion[] versions, BrokerSessionHandle handle, TRComponentVersion version, int status) {
        if (status == STATUS_OK && versions.length > 0) {
            versions[0] = version;
        }
        BrokerSessionHandle.complete(handle, status);
    }

    static void handleComponentVersionResult(ComponentVersionCallback callback, TRComponentVersion[] versions, TRError error, DeviceStatus status) {
        // The detailed error is reduced to STATUS_OK or STATUS_FAILED.
        callback.onComponentVersion(versions.length > 0 ? versions[0] : null, error == null ? STATUS_OK : STATUS_FAILED);
    }

    static void handleBrokerSession(SessionTask task, ConnectionSettings settings, TRBrokerConfig[] configs, TRError error, DeviceStatus status) {
        // Passes on the first config, or null when the array is null or empty.
        task.onFlash(configs == null || configs.length == 0 ? null : configs[0], error, status == null ? null : status.tracking);
    }
}
