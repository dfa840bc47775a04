package com.brivono.fs.trframework;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * DKModuleSession
 * <p>
 * Represents an active communication session with a lock reader/controller module.
 * A session encapsulates state information associated with this session, and allows
 * access to lock low-level operations depending on its authentication level.
 */
public class DKModuleSession {
    // started sessions, keyed by the peripheral of their broker session
    private static final HashMap sessionRegistry = new HashMap();

    private final TRDevice device;

    // session is considered active once it has started successfully
    private boolean active;
    private DKModuleSessionEndedDelegate sessionEndedDelegate;
    private DKModuleSessionStartedDelegate sessionStartedDelegate;
    private TRBrokerSession brokerSession;
    /**
     * Used as the connection type when start() has to request a new connection.
     */
    private final BrokerOperation initialSessionType = BrokerOperation.HostSession;

    /**
     * Creates a new DKModuleSession instance for the given remote device
     *
     * @param device A TRDevice object that represents the remote module
     *               for which this object can be used
     */
    public DKModuleSession(final TRDevice device) {
        this.device = device;
        this.active = false;
    }

    /**
     * Static forwarders to the private handlers below. Each one dereferences self, so self must
     * not be null.
     */
    public static void reportStartError(DKModuleSession self, DKErrorDelegate delegate, TRError error, DeviceStatus status) {
        // The handler also writes to brokerSession, so this must run while the session is still
        // set.
        self.notifyAndFlagDone(delegate, error, status);
    }

    public static void reportOpenError(DKModuleSession self, DKErrorDelegate delegate, TRError error, DeviceStatus status) {
        self.notifyOpenResult(delegate, error, status);
    }

    public static void handleSessionFailure(DKModuleSession self, TRBrokerSession session, DeviceStatus status) {
        self.onSessionFailed(session, status);
    }

    /**
     * The broker session comes from SessionRegistry by peripheral. It may already be started, and
     * start() checks for that.
     */
    public TRBrokerSession createInternalModuleSession(BeaconPeripheral peripheral, DKOperationRequest request) {
        return SessionRegistry.getOrCreateSession(peripheral, request);
    }

    /**
     * Ends the current session, if there is one
     */
    public void endSession() {
        // A local copy keeps the null check and end() on the same reference, even if the field is
        // cleared in between.
        TRBrokerSession session = this.brokerSession;
        if (session != null) {
            session.end();
        }
    }

    /**
     * Provides status information about the current connection
     *
     * @return the connection mode, or null when not connected
     */
    public Integer getConnectionMode() {
        // Null when there is no broker session or it has no device status yet.
        return brokerSession != null && brokerSession.deviceStatus != null
                ? brokerSession.deviceStatus.connectionMode
                : null;
    }

    /**
     * Provides access to information about the remote device
     *
     * @return TRDevice
     */
    public TRDevice getDevice() {
        return device;
    }

    /**
     * Accesses a block for receiving callback when the session ends
     *
     * @return DKModuleSessionEndedDelegate
     */
    public DKModuleSessionEndedDelegate getSessionEndedDelegate() {
        return sessionEndedDelegate;
    }

    /**
     * Accesses a block for receiving callback when the session starts
     *
     * @return DKModuleSessionStartedDelegate
     */
    public DKModuleSessionStartedDelegate getSessionStartedDelegate() {
        return sessionStartedDelegate;
    }

    /**
     * Reports whether or not a session is currently authenticated and active
     *
     * @return boolean True if the session is active, otherwise false.
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Send a command directly to the module with the assumption that it
     * requires only host-level authentication to be processed successfully
     *
     * @param data The command data to send to the remote module
     */
    public void sendHostCommand(final byte[] data, final DKErrorDataDelegate delegate) {
        // Misuse is reported to the delegate on the main thread instead of throwing. Nothing is
        // sent to the module.
        if (this.brokerSession == null) {
            DKErrorDataDelegate.safeNotifyOnMainThread(delegate,
                    TRError.invalidApiCall("sendCommand", "Session is not connected. Call startSession first."),
                    null);
            return;
        }

        if (data == null) {
            DKErrorDataDelegate.safeNotifyOnMainThread(delegate,
                    TRError.invalidParam("data", "Data must not be null"),
                    null);
            return;
        }

        // Same checks as sendRawCommand. Only the broker call differs (sendCommand vs sendRaw).
        brokerSession.sendCommand(data, (error, respData) -> deliverDataResult(delegate, error, respData));
    }

    /**
     * Sends an "open" command to the connected device, causing it to
     * open its main output (usually the latch)
     *
     * @param delegate
     */
    @Deprecated
    public void sendOpen(final DKErrorDelegate delegate) {
        sendPrimaryOpen(delegate);
    }

    public void sendPrimaryOpen(final DKErrorDelegate delegate) {
        if (this.brokerSession == null) {
            DKErrorDelegate.safeNotifyOnMainThread(delegate,
                    TRError.invalidApiCall("sendOpen", "Session is not connected. Call startSession first."));
            return;
        }

        // deliverOpenResult sets openFailed on every result, including one with a null error.
        brokerSession.requestPrimaryOpen((error, status) -> deliverOpenResult(delegate, error, status));
    }

    public void sendRawCommand(byte[] data, DKErrorDataDelegate delegate) {
        if (this.brokerSession == null) {
            DKErrorDataDelegate.safeNotifyOnMainThread(delegate,
                    TRError.invalidApiCall("sendRawCommand", "Session is not connected. Call startSession first."),
                    null);
            return;
        }

        if (data == null) {
            DKErrorDataDelegate.safeNotifyOnMainThread(delegate,
                    TRError.invalidParam("data", "Data must not be null"),
                    null);
            return;
        }

        brokerSession.sendRaw(data, (error, respData) -> notifyDataResult(delegate, error, respData));
    }

    public void sendSecondaryOpen(final DKErrorDelegate delegate) {
        if (this.brokerSession == null) {
            DKErrorDelegate.safeNotifyOnMainThread(delegate,
                    TRError.invalidApiCall("sendOpen", "Session is not connected. Call startSession first."));
            return;
        }

        // The secondary open result is routed through ErrorPrepareAdapter rather than a lambda.
        brokerSession.requestSecondaryOpen(new ErrorPrepareAdapter(this, delegate));
    }

    /**
     * Assigns a block to receive callback when the session ends
     *
     * @param delegate
     */
    public void setSessionEndedDelegate(DKModuleSessionEndedDelegate delegate) {
        this.sessionEndedDelegate = delegate;
    }

    /**
     * Assigns a block to receive callback when the session starts
     * the session started callback may never occur if the session
     * is unable to start successfully.
     *
     * @param delegate
     */
    public void setSessionStartedDelegate(DKModuleSessionStartedDelegate delegate) {
        this.sessionStartedDelegate = delegate;
    }

    /**
     * Starts a session with the corresponding module and attempts to authenticate with the
     * provided code.
     *
     * @param authentication A DKOperationAuthentication object that represents the authentication
     *                       code used to authenticate with the module.
     */
    public void start(DKOperationAuthentication authentication) {
        // With no device or no peripheral this returns silently, and no delegate is called.
        if (this.device == null) return;

        BeaconPeripheral peripheral = device.getPeripheral();
        if (peripheral == null) return;

        // Build the operation request from authentication and device
        DKOperationRequest request = new DKOperationRequest(device, authentication);

        TRBrokerSession session = createInternalModuleSession(peripheral, request);
        // A broker session another DKModuleSession already started is not shared. This one ends
        // with the error built from the code and never becomes active. If that error is null it
        // returns without any callback.
        if (session.started) {
            // the broker session has already been started
            TRError error = TRError.fromUnderlyingCode(39464);
            if (error != null) {
                endWithError(error);
            }

            return;
        }

        // mark session as started
        session.started = true;
        // brokerSession must be set before registerSession, because the registry key is read
        // through brokerSession.device.
        this.brokerSession = session;
        registerSession(this);

        // assign callbacks so the TRBrokerSession can inform us about its status
        session.beginCallback = (s) -> beginSession(request, s);
        session.completeCallback = this::finishStart;
        session.finishCallback = new FrameworkCallbackAdapter(this);

        // open the session
        session.open();

        // Already authenticated: skip the begin and complete steps and report the start now.
        if (session.state == ConnectionState.Authenticated) {
            markActiveAndNotify();
            return;
        }

        // if there is already a connection open, immediately call the beginSession method
        if (session.state == ConnectionState.Connected) {
            // Connected but not authenticated: run the begin step now instead of connecting again.
            session.beginCallback.onComplete(session);
            return;
        }

        // Without a shared framework instance no connection is requested. The session stays
        // registered and inactive.
        TRFramework framework = TRFramework.sharedInstance();
        if (framework != null) {
            ConnectionSettings settings = framework.newBrokerRequest();
            settings.connectionType = initialSessionType;
            // The broker session's current state code is passed along with the connection request.
            settings.errorCode = session.state.code;
            settings.device = device;
            settings.operationRequest = request;

            // connect
            session.connect(settings);
        }
    }

    public void writeRtc(Long date, final DKErrorDelegate delegate) {
        if (this.brokerSession == null) {
            DKErrorDelegate.safeNotifyOnMainThread(delegate,
                    TRError.invalidApiCall("writeRtc", "Session is not connected. Call startSession first."));
            return;
        }

        brokerSession.requestRtcWrite(
                date,
                new SessionCallback(0, this, delegate)
        );
    }

    //region private helpers

    private static void beginSession(DKOperationRequest request, TRBrokerSession readySession) {
        readySession.startWith(request);
    }

    private static void notifyDataResult(DKErrorDataDelegate delegate, TRError error, byte[] data) {
        DKErrorDataDelegate.safeNotifyOnMainThread(delegate, error, data);
    }

    private void notifyAndFlagDone(DKErrorDelegate delegate, TRError error, DeviceStatus ds) {
        DKErrorDelegate.safeNotifyOnMainThread(delegate, error);
        // Set after the delegate is posted, so the flag is already set when the callback runs.
        this.brokerSession.openFailed = true;
    }

    /**
     * The broker session is completed before this session is flagged active and announced.
     */
    private void finishStart(TRBrokerSession s) {
        s.complete();
        markActiveAndNotify();
    }

    private void notifyOpenResult(DKErrorDelegate delegate, TRError error, DeviceStatus ds) {
        DKErrorDelegate.safeNotifyOnMainThread(delegate, error);
        this.brokerSession.openFailed = true;
    }

    /**
     * This session ends first, then the scanner is told, using the broker session passed in.
     */
    private void onSessionFailed(TRBrokerSession session, DeviceStatus ds) {
        endWithError(TRError.fromKeyboxResult(ds));
        DiscoveryScanner scanner = TRFramework.getDeviceScanner();
        if (scanner != null) {
            scanner.onSessionEnded(session, ds);
        }
    }

    private void markActiveAndNotify() {
        // active stays true even if notifying or RSSI polling throws, because those exceptions are
        // swallowed.
        this.active = true;
        try {
            DKModuleSessionStartedDelegate.safeNotifyOnMainThread(sessionStartedDelegate, this);
            DiscoveryScanner scanner = TRFramework.getDeviceScanner();
            if (scanner != null) {
                scanner.startRssiPolling(brokerSession);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Uses the same key as registerSession. If brokerSession or its device is null, the exception
     * is ignored and the entry stays.
     */
    private static void unregisterSession(DKModuleSession self) {
        try {
            synchronized (sessionRegistry) {
                sessionRegistry.remove(self.brokerSession.device.getPeripheral());
            }
        } catch (Exception ignored) {
        }
    }

    private static void deliverDataResult(DKErrorDataDelegate delegate, TRError error, byte[] data) {
        DKErrorDataDelegate.safeNotifyOnMainThread(delegate, error, data);
    }

    private void deliverOpenResult(DKErrorDelegate delegate, TRError error, DeviceStatus ds) {
        DKErrorDelegate.safeNotifyOnMainThread(delegate, error);
        this.brokerSession.openFailed = true;
    }

    private void endWithError(TRError error) {
        this.active = false;
        // Must run before brokerSession is cleared, since the registry key is found through it.
        unregisterSession(this);
        this.brokerSession = null;
        // Posted after the state is cleared, so the delegate sees an inactive session with no
        // broker session.
        DKModuleSessionEndedDelegate.safeNotifyOnMainThread(sessionEndedDelegate, this, error);
    }

    //endregion

    public static ArrayList getActiveSessions() {
        synchronized (sessionRegistry) {
            // Returns a snapshot, so callers iterate without holding the lock. Later changes are
            // not reflected.
            return new ArrayList( sessionRegistry.values() );
        }
    }

    private static void registerSession(DKModuleSession session) {
        try {
            synchronized (sessionRegistry) {
                // put replaces any earlier session registered for the same peripheral.
                sessionRegistry.put(session.brokerSession.device.getPeripheral(), session);
            }
        } catch (Exception ignored) {
        }
    }
}
