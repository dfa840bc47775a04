package com.brivono.fs.trframework;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The primary interface for the API. It takes care of all the operations and manages the session cache, device scanner, and more.
 */
@SuppressWarnings("unused")
public final class TRFramework {

    // Static Constants
    public static final int BLE_MTU_SIZE_MIN = 23;
    public static final int BLE_MTU_SIZE_MAX = 241;
    /**
     * Counted in minutes if used as a credential sync frequency, the unit needsToSync multiplies
     * by 60 * 1000; 1440 minutes is 24 hours.
     */
    public static final int DEFAULT_CREDENTIAL_SYNC_FREQUENCY = 1440;
    public static final int DEFAULT_NO_DEVICE_ON_SCAN_SYNC_DELAY = 10;
    /**
     * Intent action of the local broadcast sent by notifyAutosyncComplete; the two extras below
     * carry the TRError (null on success) and the trigger string passed to triggerAutosync.
     */
    public static final String AUTO_SYNC_NOTIFICATION = "trframework.AutoSyncStatus";
    public static final String AUTO_SYNC_EXTRA_ERROR = "AutoSyncError";
    public static final String AUTO_SYNC_EXTRA_TRIGGERED_FROM = "AutoSyncTriggeredFrom";

    // Version information
    public static final String VERSION_STRING = ValueDefaults.stringOrEmpty("4.3.4.572");
    public static final String BUILD_BRANCH = ValueDefaults.stringOrEmpty("master");
    public static final String BUILD_COMMIT_HASH = ValueDefaults.stringOrEmpty("d10b6a349b8da43a68dfbdbc017ff93616674bc4");
    public static final String BUILD_DATE = ValueDefaults.stringOrEmpty("2024-09-04 08:12:11 -0700");

    /**
     * Set only by initFramework and cleared only by resetSharedFramework; the static accessors
     * return null while it is null, and logDebugFormatted then logs nothing.
     */
    private static TRFramework sharedFramework;

    /**
     * The application context, not the one passed in, so this long-lived singleton does not keep
     * the caller's Activity or Service alive.
     */
    final Context appContext;
    /**
     * Owns BLE discovery; device operations pause and resume it, and finishing steps remove
     * programmed devices from its list.
     */
    private final DiscoveryScanner deviceScanner;
    /**
     * Exposed to other classes only through the static getSessionManager.
     */
    private final BinaryFileStore sessionManager;
    /**
     * Built once in the constructor; its delegate watches for flashed devices coming back after a
     * reboot, and startFlashWatchdog starts it when another request is active.
     */
    private final TRDiscoveryRequest defaultDiscovery;
    /**
     * Flash requests between addActiveFlash and failFlashRequest; guarded by its own monitor, and
     * needsToSync skips autosync while it is not empty.
     */
    private final ArrayList activeFlashes = new ArrayList();
    /**
     * Flash requests waiting to see their device again after a reboot, keyed by correlationId;
     * removing the last entry stops discovery.
     */
    private final HashMap activeFlashRequests = new HashMap();

    /**
     * Options given to initFramework; may be null, which isPassiveScanningEnabled treats as
     * passive scanning off.
     */
    private InitOptions initOptions;
    /**
     * Non-null from requestSyncWithServer until its server callback runs; flash, install, payload,
     * JWT requests, resetSharedFramework and a second sync are refused while it is set.
     */
    private TRSyncRequest activeSyncRequest;
    /**
     * Set for the whole installDevice chain and cleared in finishInstall; needsToSync reads it to
     * skip autosync.
     */
    private TRDeviceInstallRequest activeInstall;
    /**
     * Set while the payload permission request is in flight and cleared first thing in its
     * callback.
     */
    private TRPayloadRequest activePayload;
    private final UUBluetoothPowerManager bluetoothPowerManager;
    private final BluetoothStateMonitor bluetoothStateMonitor;
    /**
     * The single listener this instance has registered with bluetoothStateMonitor;
     * registerForBluetoothStateChanges removes it before adding a new one.
     */
    private BluetoothStateMonitor.ScanCallback2 bluetoothStateListener = null;
    /**
     * Created lazily by getTetheringChannel and reused by every tethered open; closed, not
     * cleared, when a tethered open ends.
     */
    private ResultUtils tetheringChannel;
    private TRLocationProvider locationProvider;
    private TRSyncGeoLocationProvider syncGeoLocationProvider;
    /**
     * Guarded by this object's monitor through the accessors below; true only between a fully
     * validated setAuthorizationCode call and its completion.
     */
    private boolean authInProgress;
    /**
     * Session cache of the tethered open in progress; set together with tetheringCallback in
     * primaryOpen and cleared together in onTetheringResult.
     */
    private TRSessionCache pendingTethering;
    /**
     * Continuation of the pending tethered open; any reply, timeout or cancellation reaches it
     * through notifyTetheringResult.
     */
    private TRBrokerSession.BrokerSessionHandle tetheringCallback;

    /**
     * Called only from initFramework, after TRDatabase.init and TRServer.initialize have
     * succeeded.
     */
    private TRFramework(Context context) {
        appContext = context.getApplicationContext();
        TRAppLifecycleObserver.createInstance(context);

        // Create the Bluetooth monitor before UUBluetoothPowerManager and DiscoveryScanner, because we pass it to them
        bluetoothStateMonitor = new BluetoothStateMonitor(context);
        // The power manager and scanner share the one state monitor, which
        // registerForBluetoothStateChanges also listens to.
        bluetoothPowerManager = new UUBluetoothPowerManager(context, bluetoothStateMonitor);
        deviceScanner = new DiscoveryScanner(context, bluetoothStateMonitor);

        sessionManager = new BinaryFileStore(context);
        // Built here, not lazily, because startFlashWatchdog compares the active discovery against
        // this exact instance.
        defaultDiscovery = createDiscoveryRequest();
        // Any app state change, not only a move to the foreground, leads to an autosync check; the
        // state argument is not inspected, and triggerAutosync decides through shouldAutosync.
        TRAppLifecycleObserver.registerListener(new TRAppLifecycleObserver.Listener() {
            @Override
            public void onAppStateChanged(AppState state) {
                triggerAutosync("TRSyncTriggerAppDidBecomeActive");
            }

            @Override
            public void onIdleModeChanged(boolean isIdle) {
                // ignore
            }
        });

        // Warms the credential cache at startup; sync and install completion preload it again
        // after credentials change.
        CredentialCache.getInstance().preload();
    }

    /**
     * Returns the shared framework instance within the same process.
     *
     * @return The framework instance, if there is one, otherwise null.
     */
    public static TRFramework sharedInstance() {
        // Not synchronized; returns null before initFramework succeeds and after
        // resetSharedFramework.
        return sharedFramework;
    }

    //region Configuration

    public static TRError checkBleDiscoveryRequirements(Context context, boolean extendedCheck) {
        return TRError.checkBleRequirements(context, extendedCheck);
    }

    @Deprecated
    public static TRError checkScanningLocationRequirements(Context context) {
        // Runs the basic check only, passing extendedCheck as false.
        return checkBleDiscoveryRequirements(context, false);
    }

    public static boolean isValidBase32(String value) {
        // True when the Base32 text decodes, using the same decoder setAuthorizationCode uses for
        // the authorization code.
        return CryptoUtils.decodeBase32(value) != null;
    }

    /**
     * Resets the framework unless an authorization, a sync or a device operation is active.
     *
     * @return instance of TRError. Null if no error.
     */
    public static TRError resetSharedFramework(Context context) {
        // Checks run in order, authorization first, then sync, then device sessions; the first one
        // that matches is returned and nothing is destroyed.
        TRFramework framework = sharedInstance();
        if (framework != null) {
            if (framework.isAuthInProgress()) {
                return TRError.invalidApiCall("resetSharedFramework", "Authorization in progress");
            }
            else if (framework.getActiveSyncRequest() != null) {
                return new TRError(TRFrameworkError.TRFrameworkErrorSyncActive);
            }
            else if (framework.getActiveDevices().size() > 0) {
                return new TRError(TRFrameworkError.TRFrameworkErrorDeviceActive);
            }
        }

        // Runs even when no instance exists; the instance is dropped whatever destroy returns, and
        // its error goes back to the caller.
        TRError error = TRDatabase.destroy(context);
        sharedFramework = null;
        return error;
    }

    /**
     * Initialize the framework with default options.
     * @param context The Android context
     * @param userPassword The user password used to derive the database encryption key.
     * @return null if successful, otherwise an instance of TRError.
     */
    public static synchronized TRError initFramework(Context context,
                                                     String userPassword) {
        // Same as passing null options: autosync keeps its stored setting and passive scanning is
        // off.
        return initFramework(context, userPassword, (InitOptions) null);
    }

    /**
     * Initialize the framework.
     * @param context The Android context
     * @param userPassword The user password used to derive the database encryption key.
     * @param options The options to configure the framework. May be null to use default options.
     * @return null if successful, otherwise an instance of TRError.
     */
    public static synchronized TRError initFramework(Context context,
                                                     String userPassword,
                                                     InitOptions options) {
        // Synchronized on the class, so two threads cannot both pass this check and create two
        // instances.
        if (sharedFramework != null) {
            return TRError.invalidApiCall("initFramework", "Framework already initialized.");
        }

        // Only null is rejected here; an empty password still goes on to key derivation.
        if (userPassword == null) {
            return TRError.invalidParam("userPassword", "User password must not be nil");
        }

        // The instance is created only after the database opens, so a wrong or underivable
        // password leaves sharedFramework null and init can be retried.
        TRError dbError = initDatabaseWithPassword(context, userPassword);
        if (dbError != null) {
            return dbError;
        }

        TRServer.initialize(context);
        // Assigned before the steps below because logDebugFormatted and other code reach the
        // framework through sharedInstance.
        sharedFramework = new TRFramework(context);
        // Options are applied before the first autosync check, so an autosyncEnabled value in the
        // options already governs the init trigger.
        sharedFramework.applyInitOptions(options);
        sharedFramework.triggerAutosync("TRSyncTriggerAfterFrameworkInit");

        // getBluetoothState may return null, which is passed to stateToString as is.
        String bluetoothState = BluetoothStateMonitor.stateToString(sharedFramework.getBluetoothState());
        logDebugFormatted(TRFramework.class, "initFramework",
                "Bluetooth state: " + bluetoothState);

        return null;
    }

    /**
     * Stores a pending user pin.
     *
     * @param pinCode The pin code.
     */
    public void setPendingPin(String pinCode) {
        // Needs the database opened by initFramework.
        TRDatabase.sharedInstance().setPendingUserPin(pinCode);
    }

    private static TRError initDatabaseWithPassword(Context context, String userPassword) {
        // Returns null when no key can be derived; initFramework then fails with this message and
        // creates no instance.
        byte[] databaseKey = CryptoUtils.deriveDatabaseKey(context, userPassword);
        if (databaseKey == null) {
            return TRError.undefinedErrorMessage("Unable to create database encryption key");
        }

        // Base64.DEFAULT adds line breaks and padding, and the string is used unchanged as the
        // database password, so changing the flags would change the password for an existing
        // database.
        String dbPassword = Base64.encodeToString(databaseKey, Base64.DEFAULT);
        return TRDatabase.init(context, dbPassword);
    }

    // Determines if the client has authorized with the server.
    public boolean isAuthorized() {
        // Reads the database, so it needs an initialized framework.
        return TRDatabase.sharedInstance().hasAuthorizedWithServer();
    }

    /**
     * Set the authorization code for this framework.
     *
     * @param authorizationCode the authorization code
     * @param syncUrl           the server URL
     * @param pinCode           the pin code
     */
    public void setAuthorizationCode(String authorizationCode, String syncUrl, String pinCode, TRErrorDelegate handler) {
        // error stays null on success; deliverOnDone decides whether the finally block reports to
        // the handler, true for validation failures and exceptions, false once ensureKPinToken
        // owns the callback.
        TRError error = null;
        boolean deliverOnDone = true;
        boolean authStarted = false;

        try {
            // The else-if chain records only the first failing check; a later failure cannot
            // replace an earlier, more basic one.
            if (ByteStringUtil.isNullOrEmpty(authorizationCode)) {
                error = TRError.invalidParam("authorizationCode", "authorizationCode is nil");
            }
            else if (ByteStringUtil.isNullOrEmpty(syncUrl)) {
                error = TRError.invalidParam("syncUrl", "syncUrl is nil");
            }
            else if (ByteStringUtil.isNullOrEmpty(pinCode)) {
                error = TRError.invalidParam("pinCode", "pinCode is nil");
            }
            else if (isAuthInProgress()) {
                error = TRError.invalidApiCall("setAuthorizationCode", "Authorization in progress");
            }
            else if (isAuthorized()) {
                error = new TRError(TRFrameworkError.TRFrameworkErrorAlreadyAuthorized);
            }

            // A code that passed the checks above but is not valid Base32 is rejected here, before
            // any state changes.
            byte[] authCode = CryptoUtils.decodeBase32(authorizationCode);
            if (authCode == null) {
                error = TRError.invalidParam("authorizationCode", "Failed to decode authorization code");
            }

            // Don't proceed if there is an error
            if (error != null) {
                return;
            }

            // The flag is set only after every check has passed, so a rejected call leaves
            // authInProgress false. onAuthorizationComplete, or the catch block after an
            // exception, clears it again.
            setAuthInProgress();
            authStarted = true;

            // A fixed application identifier, hashed the same way as the pin below, so both have
            // the same SHA-256 length.
            byte[] appId = CryptoUtils.sha256OfUtf16("ElectronicKeyWebApplicationInterface");
            TRDatabase db = TRDatabase.sharedInstance();
            // Stored before the server call, so getSyncUrl returns the new URL as soon as
            // authorization starts.
            db.saveDns(syncUrl);

            byte[] pinCodeHash = CryptoUtils.sha256OfUtf16(pinCode);
            // Layout is authCode, then appId, then pinCodeHash. For example, a 10-byte code with
            // two 32-byte hashes gives 74 bytes, appId at offset 10 and the pin hash at offset 42.
            int arrayLength = authCode.length + appId.length + pinCodeHash.length;
            byte[] combined = new byte[arrayLength];
            int cursor = 0;

            ByteUtils.copyBytes(authCode, 0, combined, cursor, authCode.length);
            cursor += authCode.length;
            ByteUtils.copyBytes(appId, 0, combined, cursor, appId.length);
            cursor += appId.length;
            ByteUtils.copyBytes(pinCodeHash, 0, combined, cursor, pinCodeHash.length);

            // encryptionKey is the first 16 bytes of SHA-256(combined) and authorizationId the
            // first 16 bytes of SHA-256 of that hash, so the same code, pin and identifier always
            // yield the same pair.
            byte[] hash = CryptoUtils.sha256(combined);
            byte[] secondHash = CryptoUtils.sha256(hash);
            byte[] encryptionKey = new byte[16];
            byte[] authorizationId = new byte[16];

            ByteUtils.copyBytes(hash, 0, encryptionKey, 0, 16);
            ByteUtils.copyBytes(secondHash, 0, authorizationId, 0, 16);

            db.saveEncryptionKey(encryptionKey);
            db.saveAuthorizationId(authorizationId);

            // Cleared before the asynchronous call so finally does not also report; from here the
            // handler is called only through onAuthorizationComplete.
            deliverOnDone = false;
            // ensureKPinToken's result decides whether authorization succeeded; the keys saved
            // above stay in the database either way.
            TRServer.getInstance().ensureKPinToken(authError -> onAuthorizationComplete(handler, authError));
        }
        catch (Exception ex) {
            // Covers any exception in the derivation or storage steps; the flag is cleared only if
            // this call set it, so a failure never clears another call's flag.
            error = TRError.undefinedErrorWithCause("Caught exception in setAuthorizationCode", ex);
            if (authStarted) {
                clearAuthInProgress();
            }
            deliverOnDone = true;
        }
        finally {
            // Runs for early returns too, so every validation failure still reaches the handler.
            if (deliverOnDone) {
                notifyErrorDelegate(error, handler);
            }
        }
    }

    /**
     * The flag is cleared before the handler runs, so the handler may start a new authorization;
     * autosync is checked only after success.
     */
    private void onAuthorizationComplete(TRErrorDelegate handler, TRError error) {
        clearAuthInProgress();
        notifyErrorDelegate(error, handler);
        if (error == null) {
            triggerAutosync("TRSyncTriggerAfterAuthentication");
        }
    }

    /**
     * Asks the platform through BluetoothUtil with the application context.
     */
    public boolean isBTLESupported() {
        return BluetoothUtil.isBleSupported(appContext);
    }

    /**
     * Read from the stored settings each time.
     */
    public int getAutomaticAuditLogReadCount() {
        return TRDatabase.sharedInstance().getNumBackReads();
    }

    /**
     * Whether an authorization with the server is in progress.
     */
    private boolean isAuthInProgress() {
        //noinspection SynchronizeOnNonFinalField
        synchronized (this) {
            // Uses the same monitor as the synchronized setters below, so reads see their latest
            // write.
            return authInProgress;
        }
    }

    private synchronized void setAuthInProgress() {
        authInProgress = true;
    }

    private synchronized void clearAuthInProgress() {
        authInProgress = false;
    }

    /**
     * Installs a local key with placeholder credentials.
     */
    public void configureLocalKey() {
        // Every value is filled with 0xFF bytes (byte -1), and the serial number 4294967295 is
        // 2^32 - 1, all 32 bits set.
        TRDatabase database = TRDatabase.sharedInstance();
        database.saveEncryptionKey(ByteUtils.createFilledBytes((byte) -1, 32));
        database.saveAuthorizationId(ByteUtils.createFilledBytes((byte) -1, 32));
        database.saveEncryptionKey(ByteUtils.createFilledBytes((byte) -1, 32));
        database.saveKPinToken(ByteUtils.createFilledBytes((byte) -1, 16));
        // getLocalDeviceSerialNumber returns this as "4294967295", since it is not zero.
        database.saveKeySerialNumber(4294967295L);
        database.saveDns("FFF.FFF");
        byte[] cookieData = ByteUtils.createFilledBytes((byte) -1, 50);
        cookieData[2] = 1;
        CookieRecord cookie = new CookieRecord();
        cookie.setData(cookieData);
        database.addObject(CookieRecord.class, cookie);
        TRDiscoveryRequest.setDefaultFilterByPermission(false);
    }

    //endregion

    //region Flash Programming

    @Deprecated
    public void flashFirmware(TRDeviceFlashRequest flashRequest,
                              String userPin,
                              TRFlashProgressDelegate progressDelegate,
                              TRFlashCompletionDelegate completionCb) {
        // Writes the authentication into the caller's request object before delegating.
        flashRequest.authentication = DKOperationAuthentication.userPin(userPin);
        flashFirmware(flashRequest, progressDelegate, completionCb);
    }

    /**
     * Start flashing firmware to the device.
     *
     * @param flashRequest     An instance of {@link TRDeviceFlashRequest}
     * @param completionCb     Completed callback. Can be null.
     */
    public void flashFirmware(TRDeviceFlashRequest flashRequest,
                              TRFlashProgressDelegate progressDelegate,
                              TRFlashCompletionDelegate completionCb) {

        // Checks run in this order: installer mode, request inputs, then authorization and sync
        // state; each failure goes through failFlashRequest, and removing a request not yet in
        // activeFlashes does nothing.
        if(isInstallerModeEnabled() == false) {
            failFlashRequest(completionCb, flashRequest, TRError.dktOnlyError("flashFirmware"));
            return;
        }

        TRError validationError = flashRequest.validateInputs();
        if (validationError != null) {
            failFlashRequest(completionCb, flashRequest, validationError);
            return;
        }

        // Clears a cancel left from an earlier run, so a request object can be flashed again.
        flashRequest.setCancelled(false);

        ElapsedTimer timer = new ElapsedTimer();
        timer.start();

        // State and start time are set before the authorization check, so a refused request still
        // shows NotStarted with a start time.
        flashRequest.state = TRDeviceFlashRequest.State.NotStarted;
        flashRequest.startTime = System.currentTimeMillis();

        // A sync already running refuses the flash instead of queueing it.
        if (!TRDatabase.sharedInstance().hasClientBeenAuthorized()) {
            failFlashRequest(completionCb, flashRequest, new TRError(TRFrameworkError.TRFrameworkErrorApiNotInitialized));
            return;
        }
        else if (activeSyncRequest != null) {
            failFlashRequest(completionCb, flashRequest, new TRError(TRFrameworkError.TRFrameworkErrorSyncActive));
            return;
        }

        // Discovery stops before the device session starts; startFlashWatchdog starts discovery
        // again to see the device return after each reboot.
        stopDiscovery();
        // Added before the asynchronous chain so needsToSync skips autosync for the whole run;
        // failFlashRequest, which every end of the chain calls, removes it.
        addActiveFlash(flashRequest);

        // The chain runs runPrepareFlash, handleFlashAuthResult, the per-image loop in
        // startFlashImages, handleImagesFlashed, finishFlashRun, handleFlashFinished, then
        // failFlashRequest with null; each handler checks the error first and cancellation second.
        runPrepareFlash(flashRequest, progressDelegate, (authError) -> {
            handleFlashAuthResult(completionCb, flashRequest, progressDelegate, authError);
        });
    }

    /**
     * Receives the result of runPrepareFlash; any error, including a broker or image selection
     * error, ends the run here.
     */
    private void handleFlashAuthResult(TRFlashCompletionDelegate completionCb,
                                       TRDeviceFlashRequest flashRequest,
                                       TRFlashProgressDelegate progressDelegate,
                                       TRError error) {
        if (error != null) {
            failFlashRequest(completionCb, flashRequest, error);
            return;
        }

        // Cancellation is checked between stages, so cancelFlash takes effect at the next step
        // boundary.
        if (flashRequest.isCancelled()) {
            failFlashRequest(completionCb, flashRequest, new TRError(TRFrameworkError.TRFrameworkErrorUserCancelled));
            return;
        }

        startFlashImages(flashRequest, progressDelegate,
                (flashError) -> handleImagesFlashed(completionCb, flashRequest, progressDelegate, flashError));
    }

    /**
     * Reached when every image has been flashed and verified, or with the first image error.
     */
    private void handleImagesFlashed(TRFlashCompletionDelegate completionCb,
                                     TRDeviceFlashRequest flashRequest,
                                     TRFlashProgressDelegate progressDelegate,
                                     TRError error) {
        if (error != null) {
            failFlashRequest(completionCb, flashRequest, error);
            return;
        }

        if (flashRequest.isCancelled()) {
            failFlashRequest(completionCb, flashRequest, new TRError(TRFrameworkError.TRFrameworkErrorUserCancelled));
            return;
        }

        finishFlashRun(flashRequest, progressDelegate,
                (finishError) -> handleFlashFinished(completionCb, flashRequest, finishError));
    }

    /**
     * Last check before the run is reported; an error or cancellation here still goes through
     * failFlashRequest.
     */
    private void handleFlashFinished(TRFlashCompletionDelegate completionCb,
                                     TRDeviceFlashRequest flashRequest,
                                     TRError error) {
        if (error != null) {
            failFlashRequest(completionCb, flashRequest, error);
            return;
        }

        if (flashRequest.isCancelled()) {
            failFlashRequest(completionCb, flashRequest, new TRError(TRFrameworkError.TRFrameworkErrorUserCancelled));
            return;
        }

        // Success also goes through failFlashRequest, with a null error: the request is completed,
        // removed from activeFlashes and reported.
        failFlashRequest(completionCb, flashRequest, null);
    }

    /**
     * Reads the broker config and prepares the list of images to flash.
     */
    private void runPrepareFlash(TRDeviceFlashRequest flashRequest, TRFlashProgressDelegate progressDelegate, TRErrorDelegate nextStep) {
        // State and progress are posted before the broker query, so the app sees Prepare while the
        // config is read.
        flashRequest.state = TRDeviceFlashRequest.State.Prepare;
        TRFlashProgressDelegate.safeInvokeOnMainThread(progressDelegate, flashRequest);

        // Each stage builds fresh settings; the device comes from the new DKOperationRequest,
        // which wraps flashRequest.device.
        ConnectionSettings connectionSettings = newBrokerRequest();
        connectionSettings.operationRequest = new DKOperationRequest(flashRequest.device, flashRequest.authentication);
        connectionSettings.device = connectionSettings.operationRequest.device;

        // The device config read here decides which images prepareToFlash selects.
        TRBrokerSession.queryBrokerConfig(connectionSettings, (brokerConfig, brokerError, trackingData) ->
                prepareToFlash(flashRequest, nextStep, brokerConfig, brokerError, trackingData));
    }

    /**
     * Selects the images to flash from the broker config and builds one progress entry per image,
     * then hands the broker error, or null, to nextStep.
     */
    private void prepareToFlash(TRDeviceFlashRequest flashRequest, TRErrorDelegate nextStep,
                                TRBrokerConfig brokerConfig, TRError brokerError, DKTracking trackingData) {
        // With a broker error no images are selected, and the error goes to nextStep at the end.
        if (brokerError == null && brokerConfig != null) {
            TRError configError = flashRequest.prepareImages(brokerConfig);
            if (configError != null) {
                TRErrorDelegate.safeInvoke(nextStep, configError);
                return;
            }

            // Only logged here; the loop below builds the progress list the flash loop uses.
            ArrayList images = flashRequest.getSelectedImages();
            int size = images.size();
            Logger2.info(TRFramework.class, "prepareToFlash", "There are " + size + " sets of firmware to flash.");
            for (int i = 0; i < images.size(); i++) {
                String versionName = ((TRFirmwareImage) images.get(i)).getVersion();
                Logger2.info(TRFramework.class, "prepareToFlash", i + ": " + versionName);
            }

            // Rebuilt from scratch in selection order; flashNextImage reads it by index through
            // pendingCount.
            flashRequest.imageProgress.clear();
            for (TRFirmwareImage image : (ArrayList<TRFirmwareImage>) images) {
                TRFlashImageProgress imageProgress = new TRFlashImageProgress(image);
                flashRequest.imageProgress.add(imageProgress);
            }
        }

        // Reached after a successful selection with null, or with the broker error.
        TRErrorDelegate.safeInvoke(nextStep, brokerError);
    }

    /**
     * The single exit of every flash run, success included: the request is completed, removed from
     * activeFlashes so autosync can run again, then reported on the main thread.
     */
    private void failFlashRequest(TRFlashCompletionDelegate completionCb, TRDeviceFlashRequest deviceFlashRequest, TRError error) {
        deviceFlashRequest.complete(error);
        removeActiveFlash(deviceFlashRequest);
        TRFlashCompletionDelegate.safeInvokeOnMainThread(completionCb, deviceFlashRequest, error);
    }

    /**
     * Synchronized on the list because flash callbacks can arrive on other threads.
     */
    private void addActiveFlash(TRDeviceFlashRequest deviceFlashRequest) {
        synchronized (activeFlashes) {
            activeFlashes.add(deviceFlashRequest);
        }
    }

    /**
     * Removing a request that is not in the list leaves it unchanged.
     */
    private void removeActiveFlash(TRDeviceFlashRequest deviceFlashRequest) {
        synchronized (activeFlashes) {
            activeFlashes.remove(deviceFlashRequest);
        }
    }

    /**
     * Enters the FlashImages stage and starts the per-image loop at index 0.
     */
    private void startFlashImages(TRDeviceFlashRequest flashRequest, TRFlashProgressDelegate progressDelegate, TRErrorDelegate nextStep) {
        flashRequest.state = TRDeviceFlashRequest.State.FlashImages;
        TRFlashProgressDelegate.safeInvokeOnMainThread(progressDelegate, flashRequest);

        // pendingCount is the index of the next image; verifyImageVersion increments it after each
        // image passes.
        flashRequest.pendingCount = 0;
        flashNextImage(flashRequest, progressDelegate, nextStep);
    }

    /**
     * Loops through callbacks instead of a for-loop. With two images: index 0 is sent, rebooted
     * and verified, pendingCount becomes 1, image 1 follows, pendingCount becomes 2, and 2 >= 2
     * sends null to nextStep.
     */
    private void flashNextImage(TRDeviceFlashRequest flashRequest, TRFlashProgressDelegate progressDelegate, TRErrorDelegate nextStep) {
        if (flashRequest.pendingCount >= flashRequest.imageProgress.size()) {
            TRErrorDelegate.safeInvoke(nextStep, null);
        }
        else {
            // Each image moves through Transmit, WaitForReboot, Verify and Complete, with a
            // progress post at each change.
            TRFlashImageProgress imageProgress = (TRFlashImageProgress) flashRequest.imageProgress.get(flashRequest.pendingCount);
            imageProgress.state = TRFlashImageProgress.State.Transmit;
            // transmitTimer stops in onImageTransmitted; totalTimer covers transmit, reboot and
            // verify and stops in verifyImageVersion.
            imageProgress.transmitTimer.start();
            imageProgress.totalTimer.start();
            TRFlashProgressDelegate.safeInvokeOnMainThread(progressDelegate, flashRequest);

            // Firmware data lines come from the database for this image only.
            ArrayList lines = TRDatabase.sharedInstance().loadFirmwareLines(imageProgress.image);
            ConnectionSettings connectionSettings = newBrokerRequest();
            // The flash request itself is the operation request here, while the prepare, verify
            // and finish stages wrap a new DKOperationRequest.
            connectionSettings.operationRequest = flashRequest;
            connectionSettings.device = flashRequest.device;

            // The first callback reports line progress; the second ends transmission and leads to
            // the reboot wait.
            TRBrokerSession.transmitFirmware(connectionSettings, lines,
                    (current, total) -> updateFlashPercent(imageProgress, progressDelegate,
                            flashRequest, current, total),
                    (brokerError, sessionState) -> onImageTransmitted(imageProgress, nextStep,
                            flashRequest, progressDelegate, connectionSettings, brokerError,
                            sessionState));
        }
    }

    /**
     * Stores the transmitted fraction of data lines and posts a progress update.
     */
    private static void updateFlashPercent(TRFlashImageProgress imageProgress,
                                           TRFlashProgressDelegate progressDelegate,
                                           TRDeviceFlashRequest flashRequest,
                                           long currentDataLineNumber,
                                           long totalDataLines) {
        imageProgress.transmitProgress = (float)currentDataLineNumber / (float)totalDataLines;
        TRFlashProgressDelegate.safeInvokeOnMainThread(progressDelegate, flashRequest);
    }

    /**
     * Ends the transmit phase and starts waiting for the device to reboot.
     */
    private void onImageTransmitted(final TRFlashImageProgress imageProgress,
                                    final TRErrorDelegate nextStep,
                                    final TRDeviceFlashRequest flashRequest,
                                    final TRFlashProgressDelegate progressDelegate,
                                    final ConnectionSettings connectionSettings,
                                    final TRError brokerError,
                                    final DeviceStatus sessionState) {
        // Stopped whatever the outcome, so the recorded transmit time is valid on failure too.
        imageProgress.transmitTimer.end();

        if (brokerError != null) {
            TRErrorDelegate.safeInvoke(nextStep, brokerError);
        }
        else if (flashRequest.isCancelled()) {
            TRErrorDelegate.safeInvoke(nextStep, new TRError(TRFrameworkError.TRFrameworkErrorUserCancelled));
        }
        else {
            // Transmission alone does not finish an image; the device must reboot and be seen
            // again before its version is read.
            imageProgress.state = TRFlashImageProgress.State.WaitForReboot;
            imageProgress.rebootTimer.start();
            TRFlashProgressDelegate.safeInvokeOnMainThread(progressDelegate, flashRequest);
            // onImageRebooted runs when the device is seen again, with null, or when the watchdog
            // runs out, with PostFlashDiscoveryFailed.
            startFlashWatchdog(flashRequest, (rebootError) -> onImageRebooted(imageProgress, nextStep,
                    flashRequest, progressDelegate, connectionSettings, rebootError));
        }
    }

    /**
     * After the device is seen again, starts the version read that confirms the image took effect.
     */
    private void onImageRebooted(TRFlashImageProgress imageProgress,
                                 TRErrorDelegate nextStep,
                                 TRDeviceFlashRequest flashRequest,
                                 TRFlashProgressDelegate progressDelegate,
                                 final ConnectionSettings connectionSettings,
                                 TRError rebootError) {

        // Stopped before the checks, so failed waits are timed too.
        imageProgress.rebootTimer.end();
        if (rebootError != null) {
            TRErrorDelegate.safeInvoke(nextStep, rebootError);
        }
        else if (flashRequest.isCancelled()) {
            TRErrorDelegate.safeInvoke(nextStep, new TRError(TRFrameworkError.TRFrameworkErrorUserCancelled));
        }
        else {
            imageProgress.state = TRFlashImageProgress.State.Verify;
            imageProgress.verifyTimer.start();
            TRFlashProgressDelegate.safeInvokeOnMainThread(progressDelegate, flashRequest);

            // connectionSettings.operationRequest is the flash request, so the device set below is
            // flashRequest.device.
            ConnectionSettings volatileSettings = newBrokerRequest();
            volatileSettings.operationRequest = new DKOperationRequest(flashRequest.device, flashRequest.authentication);
            volatileSettings.device = connectionSettings.operationRequest.device;

            // Reads the component slot this image targets, by its component index.
            TRBrokerSession.readComponentVersion(volatileSettings, imageProgress.image.componentVersion.getComponentIndex(),
                    (version, error) -> verifyImageVersion(imageProgress, nextStep, flashRequest,
                            progressDelegate, version, error));
        }
    }

    /**
     * Stops the timers, then compares the version read from the device with the image's expected
     * version and either moves to the next image or fails the run.
     */
    private void verifyImageVersion(TRFlashImageProgress imageProgress,
                                    TRErrorDelegate nextStep,
                                    TRDeviceFlashRequest flashRequest,
                                    TRFlashProgressDelegate progressDelegate,
                                    TRComponentVersion version,
                                    TRError brokerError) {
        // Both end here for every outcome, so totalTimer spans transmit, reboot and verify.
        imageProgress.verifyTimer.end();
        imageProgress.totalTimer.end();

        if (brokerError != null) {
            TRErrorDelegate.safeInvoke(nextStep, brokerError);
        }
        else if (flashRequest.isCancelled()) {
            TRErrorDelegate.safeInvoke(nextStep, new TRError(TRFrameworkError.TRFrameworkErrorUserCancelled));
        }
        else {
            // Only used for the log line; the check below compares numbers.
            String versionString = version != null
                    ? version.getShortName()
                    : "null";

            String expectedVersion = imageProgress.image.getVersion();
            Logger2.info(TRFramework.class, "flashOneImage", "Version Check: " + versionString + ", Expected: " + expectedVersion);

            // A null version keeps both values at -1, and those values are what the comparison
            // below uses.
            int major = -1;
            int minor = -1;
            if (version != null) {
                major = version.getMajor();
                minor = version.getMinor();
            }

            // Only major and minor are compared. A device reporting 3.2 for an image expecting 3.2
            // marks it Complete; 3.1 ends the run with PostFlashVersionCheckFailed.
            if (major == imageProgress.image.componentVersion.getMajor()
                    && minor == imageProgress.image.componentVersion.getMinor()) {
                imageProgress.state = TRFlashImageProgress.State.Complete;
                TRFlashProgressDelegate.safeInvokeOnMainThread(progressDelegate, flashRequest);
                // Incremented only after a passed check, so a failure keeps pendingCount at the
                // failed image's index.
                flashRequest.pendingCount++;
                flashNextImage(flashRequest, progressDelegate, nextStep);
            }
            else {
                TRErrorDelegate.safeInvoke(nextStep, new TRError(TRFrameworkError.TRFrameworkErrorPostFlashVersionCheckFailed));
            }
        }
    }

    /**
     * Sends the finish command for the run, then re-reads the config in onFlashFinished.
     */
    private void finishFlashRun(TRDeviceFlashRequest flashRequest, TRFlashProgressDelegate progressDelegate, TRErrorDelegate nextStep) {
        flashRequest.state = TRDeviceFlashRequest.State.Finish;
        TRFlashProgressDelegate.safeInvokeOnMainThread(progressDelegate, flashRequest);

        ConnectionSettings connectionSettings = newBrokerRequest();
        connectionSettings.operationRequest = new DKOperationRequest(flashRequest.device, flashRequest.authentication);
        connectionSettings.device = connectionSettings.operationRequest.device;

        // No value is passed for the Long argument.
        TRBrokerSession.finishFlash(connectionSettings, (Long) null, (error, sessionState) ->
                onFlashFinished(nextStep, flashRequest, connectionSettings, progressDelegate, error, sessionState));
    }

    /**
     * After the finish command succeeds, reads the broker config again; onFlashConfigWritten
     * stores it.
     */
    private void onFlashFinished(TRErrorDelegate nextStep, TRDeviceFlashRequest flashRequest,
                                 ConnectionSettings connectionSettings, TRFlashProgressDelegate progressDelegate,
                                 TRError error, DeviceStatus sessionState) {
        if (error != null) {
            TRErrorDelegate.safeInvoke(nextStep, error);
        }
        else if (flashRequest.isCancelled()) {
            TRErrorDelegate.safeInvoke(nextStep, new TRError(TRFrameworkError.TRFrameworkErrorUserCancelled));
        }
        else {
            // A new operation request wraps the same device and authentication as the finish step.
            ConnectionSettings volatileRequest = newBrokerRequest();
            volatileRequest.operationRequest = new DKOperationRequest(flashRequest.device, flashRequest.authentication);
            volatileRequest.device = connectionSettings.operationRequest.device;

            TRBrokerSession.queryBrokerConfig(volatileRequest,
                    (brokerConfig, brokerError, trackingData) -> onFlashConfigWritten(nextStep, flashRequest,
                            progressDelegate, brokerConfig, brokerError, trackingData));
        }
    }

    /**
     * Stores the config read after flashing and marks the run Complete.
     */
    private static void onFlashConfigWritten(TRErrorDelegate nextStep, TRDeviceFlashRequest flashRequest,
                                             TRFlashProgressDelegate progressDelegate, TRBrokerConfig config,
                                             TRError brokerError, DKTracking trackingData) {
        if (brokerError != null) {
            TRErrorDelegate.safeInvoke(nextStep, brokerError);
        }
        else if (flashRequest.isCancelled()) {
            TRErrorDelegate.safeInvoke(nextStep, new TRError(TRFrameworkError.TRFrameworkErrorUserCancelled));
        }
        else {
            // The entity and the flash-complete tracking record are added only when a config came
            // back; the run is marked Complete either way.
            if (config != null) {
                DeviceEntity entity = DeviceEntity.fromFirmwareConfig(config);
                TRDatabase.sharedInstance().addDeviceEntity(entity);
                TRDatabase.sharedInstance().addFlashCompleteTracking(flashRequest.device.summary);
            }

            // Set before nextStep, so the final progress post already shows Complete.
            flashRequest.state = TRDeviceFlashRequest.State.Complete;
            TRFlashProgressDelegate.safeInvokeOnMainThread(progressDelegate, flashRequest);
            TRErrorDelegate.safeInvoke(nextStep, null);
        }
    }

    // Waits for the device to show up in discovery again after it reboots.
    private void startFlashWatchdog(TRDeviceFlashRequest flashRequest, TRErrorDelegate nextStep) {
        // The continuation is kept on the request so completeFlashWatch, reached from the
        // discovery delegate, can resume the chain.
        flashRequest.errorDelegate = nextStep;
        // Registered by correlationId; nearbyDevicesChanged finds it by serial number when the
        // device reappears.
        registerFlashRequest(flashRequest);
        // If the device is not seen within postFlashTimeout, the watch is dropped and nextStep
        // gets PostFlashDiscoveryFailed; the delegate is cleared first so no later discovery event
        // resumes it.
        UUTimer.startTimer(postFlashWatchdogName(flashRequest), flashRequest.postFlashTimeout, null,  (timer, data) -> {
            removeFlashAndStopDiscovery(flashRequest);
            flashRequest.errorDelegate = null;
            onFlashDiscoveryFailed(nextStep, timer, data);
        });

        // If defaultDiscovery is already the active request it keeps running; otherwise it
        // replaces whatever request is active.
        TRDiscoveryRequest currentDiscovery = getActiveDiscovery();
        if (currentDiscovery != defaultDiscovery) {
            startDiscovery(defaultDiscovery);
        }
    }

    /**
     * Reports PostFlashDiscoveryFailed to the step waiting on the reboot.
     */
    private void onFlashDiscoveryFailed(TRErrorDelegate handler, UUTimer timer, Object data) {
        TRError error = new TRError(TRFrameworkError.TRFrameworkErrorPostFlashDiscoveryFailed);
        TRErrorDelegate.safeInvoke(handler, error);
    }

    /**
     * Ends a reboot watch: both timers are cancelled so neither fires later, the request leaves
     * the watch map, and the stored continuation runs on the main thread.
     */
    private void completeFlashWatch(TRDeviceFlashRequest flashRequest, TRError error) {
        cancelFlashTimers(flashRequest);
        removeFlashAndStopDiscovery(flashRequest);
        // Read and cleared together, so a second call finds no continuation on the request.
        TRErrorDelegate errorDelegate = flashRequest.errorDelegate;
        flashRequest.errorDelegate = null;
        TRErrorDelegate.safeInvokeOnMainThread(errorDelegate, error);
    }

    /**
     * Timer names include the correlation id, so concurrent flashes keep separate timers, for
     * example "TR_POST_FLASH_WATCHDOG_TIMER_" followed by the id.
     */
    private String postFlashWatchdogName(TRDeviceFlashRequest flashRequest) {
        return String.format(Locale.US, "TR_POST_FLASH_WATCHDOG_TIMER_%s", flashRequest.correlationId);
    }

    private String postFlashDelayName(TRDeviceFlashRequest flashRequest) {
        return String.format(Locale.US, "TR_POST_FLASH_DELAY_TIMER_%s", flashRequest.correlationId);
    }

    /**
     * Exceptions are swallowed here and in removeFlashAndStopDiscovery.
     */
    private void registerFlashRequest(TRDeviceFlashRequest flashRequest) {
        try {
            synchronized (activeFlashRequests) {
                // A second request with the same correlationId replaces the first in the map.
                activeFlashRequests.put(flashRequest.correlationId, flashRequest);
            }
        }
        catch (Exception ignored) {
        }
    }

    /**
     * Drops a reboot watch; discovery stops when no watch remains.
     */
    private void removeFlashAndStopDiscovery(TRDeviceFlashRequest flashRequest) {
        try {
            synchronized (activeFlashRequests) {
                activeFlashRequests.remove(flashRequest.correlationId);
                // Stops whichever discovery request is active, not only defaultDiscovery.
                if (activeFlashRequests.size() == 0) {
                    stopDiscovery();
                }
            }
        }
        catch (Exception ignored) {
        }
    }

    /**
     * Builds the default discovery request whose delegate resumes flash runs when a flashed device
     * is seen again or discovery fails.
     */
    private TRDiscoveryRequest createDiscoveryRequest() {
        TRDiscoveryRequest request = TRDiscoveryRequest.discoveryRequest();
        // discoveryStarted and discoveryEnded are left empty; only device changes and errors
        // matter for flashing.
        request.setDelegate(new TRDiscoveryRequest.TRDiscoveryDelegate() {
            @Override
            public void discoveryStarted() {

            }

            @Override
            public void discoveryEnded() {

            }

            @Override
            public void nearbyDevicesChanged(ArrayList devices) {
                // For a device that matches a watch, the watchdog is replaced by a
                // postFlashDiscoveryDelay timer; when it fires, completeFlashWatch passes null and
                // onImageRebooted starts the version read.
                for (int i = 0; i < devices.size(); i++) {
                    TRDevice device = (TRDevice) devices.get(i);
                    // The lookup also removes the request from the watch map, so each watch
                    // matches a device once.
                    TRDeviceFlashRequest request = findFlashRequestByDevice(device);
                    if (request != null) {
                        cancelFlashTimers(request);
                        UUTimer.startTimer(postFlashDelayName(request),
                                request.postFlashDiscoveryDelay, null,
                                (timer, data) -> onPostFlashTimeout(request, timer, data));
                    }
                }
            }

            @Override
            public void discoveryError(boolean resumed, TRError error) {
                // Any discovery error ends every watched flash with that error.
                synchronized (activeFlashRequests) {
                    // Iterate over a copy, completing a flash removes it from the map
                    ArrayList<TRDeviceFlashRequest> pending =
                            new ArrayList<>((Collection<TRDeviceFlashRequest>) activeFlashRequests.values());
                    for (TRDeviceFlashRequest flashRequest : pending) {
                        completeFlashWatch(flashRequest, error);
                    }
                }
            }

            // Runs after the post-discovery delay; a null error tells onImageRebooted the device
            // is back.
            private void onPostFlashTimeout(TRDeviceFlashRequest request, UUTimer timer, Object data) {
                completeFlashWatch(request, null);
            }
        });

        return request;
    }

    /**
     * Cancels both named timers; cancelling one that is not running is part of normal flow, since
     * nearbyDevicesChanged calls this before the delay timer exists.
     */
    private void cancelFlashTimers(TRDeviceFlashRequest flashRequest) {
        UUTimer.cancelActiveTimer(postFlashDelayName(flashRequest));
        UUTimer.cancelActiveTimer(postFlashWatchdogName(flashRequest));
    }

    /**
     * Holds the map's monitor; removeFlashAndStopDiscovery takes it again, which Java's reentrant
     * monitors allow on the same thread.
     */
    private TRDeviceFlashRequest findFlashRequestByDevice(TRDevice device) {
        synchronized (activeFlashRequests) {
            for (Object obj : activeFlashRequests.values()) {
                TRDeviceFlashRequest request = (TRDeviceFlashRequest)obj;
                // Matches on serial number only; the first matching request wins.
                if (TextUtils2.equalsNullSafe(device.getSerialNumber(),
                                                request.device.getSerialNumber())) {
                    // Returns right after removal, so the iteration never continues over the
                    // changed map and no ConcurrentModificationException can occur.
                    removeFlashAndStopDiscovery(request);
                    return request;
                }
            }

            return null;
        }
    }

    /**
     * Cancels a running flash.
     *
     * @param deviceFlashRequest The flash request to cancel.
     */
    public void cancelFlash(TRDeviceFlashRequest deviceFlashRequest) {
        // The flag is set first, so whichever chain step runs next reports UserCancelled even if
        // the broker cancel finds no session.
        deviceFlashRequest.setCancelled(true);
        // The callback only logs; the flash itself ends through its chain.
        cancelRequest(deviceFlashRequest.device, (device) -> logFlashCancelled(device));
    }

    private void logFlashCancelled(TRDevice device) {
        Logger2.info(TRFramework.class, "cancelFlash", "Device operation cancelled during flash");
    }

    /**
     * Whether the local key is up to date with the server.
     */
    public boolean isLocalDeviceUpToDate() {
        // Read by needsToSync, where an out-of-date key triggers autosync.
        return TRDatabase.sharedInstance().isKeyUpdated();
    }

    private boolean isUnderlyingRetryable(TRError error) {
        if (error != null) {
            Long unde = error.getAdditionalInfoLong("TRFrameworkUnderlyingError");
            if (unde != null) {
                int code = unde.intValue();
                return code == 36903
                        || code == 36982;
            }
        }
        return false;
    }

    //endregion

    //region Install Programming

    @Deprecated
    public void installDevice(TRDeviceInstallRequest deviceInstallRequest,
                              String userPin,
                              TRInstallProgressDelegate progressDelegate,
                              TRInstallCompletionDelegate completionCb) {
        // Writes the authentication into the caller's request before delegating.
        deviceInstallRequest.authentication = DKOperationAuthentication.userPin(userPin);
        installDevice(deviceInstallRequest, progressDelegate, completionCb);
    }

    /**
     * Installs a device by running each install step in order.
     *
     * @param deviceInstallRequest An instance of {@link TRDeviceInstallRequest}.
     * @param progressDelegate          Callback for the progress of each step of install.
     * @param completionCb         Callback for completion.
     */
    public void installDevice(TRDeviceInstallRequest deviceInstallRequest,
                                       TRInstallProgressDelegate progressDelegate,
                                       TRInstallCompletionDelegate completionCb) {
        // Unsupported devices are refused before the installer mode and authorization checks.
        if (!deviceInstallRequest.device.supportsMode6()) {
            TRInstallCompletionDelegate.safeInvokeOnMainThread(completionCb, deviceInstallRequest, TRError.unsupportedProductCode("installDevice"));
            return;
        }

        if(isInstallerModeEnabled() == false) {
            TRInstallCompletionDelegate.safeInvokeOnMainThread(completionCb, deviceInstallRequest, TRError.dktOnlyError("installDevice"));
            return;
        }

        // Clears a cancel left from an earlier run, so a request object can be installed again.
        deviceInstallRequest.setCancelled(false);
        // Measures the whole install; finishInstall logs the duration.
        ElapsedTimer timer = new ElapsedTimer();
        timer.start();

        // A sync already running refuses the install instead of queueing it.
        if (!TRDatabase.sharedInstance().hasClientBeenAuthorized()) {
            TRInstallCompletionDelegate.safeInvokeOnMainThread(completionCb, deviceInstallRequest, new TRError(TRFrameworkError.TRFrameworkErrorApiNotInitialized));
            return;
        }
        else if (activeSyncRequest != null) {
            TRInstallCompletionDelegate.safeInvokeOnMainThread(completionCb, deviceInstallRequest, new TRError(TRFrameworkError.TRFrameworkErrorSyncActive));
            return;
        }

        // Discovery stops before the first device session; steps that need it pause and resume it
        // themselves.
        stopDiscovery();
        // Seven steps run in list order. Each step runs only when the request's state ordinal is
        // not above its own stage, so a resubmitted request skips stages it already passed; for
        // example, a request left in AssignRoomOnServer skips ProgramBroker and TransferInventory
        // if those constants come earlier in the enum.
        ArrayList steps = new ArrayList();
        steps.add((InstallStep)(deviceInstallRequest1, progressDelegate1, nextStep) -> runProgramBroker(deviceInstallRequest1, progressDelegate1, nextStep));
        steps.add((InstallStep)(deviceInstallRequest12, progressDelegate12, nextStep) -> runTransferInventory(deviceInstallRequest12, progressDelegate12, nextStep));
        steps.add((InstallStep)(deviceInstallRequest13, progressDelegate13, nextStep) -> runAssignRoomStep(deviceInstallRequest13, progressDelegate13, nextStep));
        steps.add((InstallStep)(deviceInstallRequest14, progressDelegate14, nextStep) -> runAssignModuleStep(deviceInstallRequest14, progressDelegate14, nextStep));
        steps.add((InstallStep)(deviceInstallRequest15, progressDelegate15, nextStep) -> runConfirmAssignment(deviceInstallRequest15, progressDelegate15, nextStep));
        steps.add((InstallStep)(deviceInstallRequest16, progressDelegate16, nextStep) -> runVerifyInstallStep(deviceInstallRequest16, progressDelegate16, nextStep));
        steps.add((InstallStep)(deviceInstallRequest17, progressDelegate17, nextStep) -> runFinalizeInstall(deviceInstallRequest17, progressDelegate17, nextStep));

        // Set before the chain starts, so needsToSync skips autosync until finishInstall clears
        // it.
        activeInstall = deviceInstallRequest;
        // finishInstall receives the final error, or null when every step passed.
        runInstallSteps(steps, deviceInstallRequest, progressDelegate,
                (completedRequest, installError) -> finishInstall(timer, completionCb, deviceInstallRequest,
                        completedRequest, installError));
    }

    /**
     * Common end of every install: logs the duration, clears activeInstall, then posts the result
     * to the main thread.
     */
    private void finishInstall(ElapsedTimer timer,
                               TRInstallCompletionDelegate completionCb,
                               TRDeviceInstallRequest deviceInstallRequest,
                               TRDeviceInstallRequest completedRequest,
                               TRError error) {
        timer.end();
        Logger2.info(TRFramework.class, "installDevice", "Install took " + timer.getDuration() + " Millis");
        // Cleared before the callback is posted, so autosync is no longer blocked when the app
        // sees the result.
        activeInstall = null;
        TRInstallCompletionDelegate.safeInvokeOnMainThread(completionCb, deviceInstallRequest, error);
    }

    /**
     * Runs the first remaining step; nextInstallStep calls back here after it completes.
     */
    private void runInstallSteps(ArrayList steps,
                                 TRDeviceInstallRequest deviceInstallRequest,
                                 TRInstallProgressDelegate progressDelegate,
                                 TRInstallCompletionDelegate completionCb) {
        // An empty list means every step passed, so the chain ends with a null error.
        if (steps.size() == 0) {
            TRInstallCompletionDelegate.safeInvoke(completionCb, deviceInstallRequest, null);
        }
        else {
            // Removes the step from the shared list, so each list serves one run; a step that
            // never calls its callback stalls the install.
            InstallStep currentStep = (InstallStep)steps.remove(0);
            InstallStep.runStepSafely(currentStep, deviceInstallRequest, progressDelegate, (stepError) -> {
                nextInstallStep(completionCb, deviceInstallRequest, steps, progressDelegate, stepError);
            });
        }
    }

    /**
     * An error or a cancel ends the chain and the remaining steps never run.
     */
    private void nextInstallStep(TRInstallCompletionDelegate completionCb, TRDeviceInstallRequest deviceInstallRequest, ArrayList steps, TRInstallProgressDelegate progressDelegate, TRError error) {
        if (error != null) {
            TRInstallCompletionDelegate.safeInvoke(completionCb, deviceInstallRequest, error);
        }
        else if (deviceInstallRequest.isCancelled()) {
            TRInstallCompletionDelegate.safeInvoke(completionCb, deviceInstallRequest, new TRError(TRFrameworkError.TRFrameworkErrorUserCancelled));
        }
        else {
            runInstallSteps(steps, deviceInstallRequest, progressDelegate, completionCb);
        }
    }

    /**
     * A device-exists error is turned into success so the chain continues, but
     * inventoryTransferred stays false; any other error stops the chain.
     */
    private static void recordInstallResult(TRDeviceInstallRequest deviceInstallRequest, TRErrorDelegate completionCb, TRError error) {
        if (error != null) {
            if (error.isDeviceExistsAlready()) {
                error = null;
            }

            // False for every error, including the device-exists case cleared above.
            deviceInstallRequest.inventoryTransferred = false;
        }
        else {
            deviceInstallRequest.inventoryTransferred = true;
        }

        TRErrorDelegate.safeInvoke(completionCb, error);
    }

    /**
     * Programs the broker config onto the device, pausing discovery for the session when the
     * request asks.
     */
    private void runProgramBroker(TRDeviceInstallRequest deviceInstallRequest, TRInstallProgressDelegate progressDelegate, TRErrorDelegate completionCb) {
        // Skips the step when the request is already past ProgramBroker, passing null so the chain
        // moves on.
        if (deviceInstallRequest.state.ordinal() > TRDeviceInstallRequest.State.ProgramBroker.ordinal()) {
            TRErrorDelegate.safeInvoke(completionCb, null);
            return;
        }

        deviceInstallRequest.state = TRDeviceInstallRequest.State.ProgramBroker;
        TRInstallProgressDelegate.safeInvokeOnMainThread(progressDelegate, deviceInstallRequest);

        // The returned flag goes to finishInstallConfig, which resumes discovery only if this call
        // paused it.
        boolean wasRunning = pauseDiscoveryIfNeeded(deviceInstallRequest);
        ConnectionSettings connectionSettings = newBrokerRequest();
        connectionSettings.operationRequest = deviceInstallRequest;
        connectionSettings.device = deviceInstallRequest.device;

        // Programs getConfigToProgram; the programmed config is read back into brokerConfig.
        TRBrokerSession.programBroker(connectionSettings.device, connectionSettings, deviceInstallRequest.getConfigToProgram(), (brokerConfig, brokerError, trackingData) ->
                finishInstallConfig(deviceInstallRequest, completionCb, wasRunning, brokerConfig, brokerError, trackingData));
    }

    /**
     * Handles the programming result: drops the device from the scanner list, caches the config on
     * success, stores it on the request and resumes discovery.
     */
    private void finishInstallConfig(TRDeviceInstallRequest deviceInstallRequest, TRErrorDelegate completionCb, boolean wasRunning, TRBrokerConfig brokerConfig, TRError brokerError, DKTracking trackingData) {
        // Removed whatever the outcome, so the scanner reports the device anew.
        deviceScanner.removeDevice(deviceInstallRequest.device);

        // If we don't have an error, then cache what we just programmed
        if (brokerError == null) {
            if (brokerConfig != null) {
                DeviceEntity entity = DeviceEntity.fromBrokerConfig(brokerConfig);
                TRDatabase.sharedInstance().addDeviceEntity(entity);
            }
        }

        // Stored even when null or on error; runConfirmAssignment and runVerifyInstallStep read
        // brokerConfig later.
        deviceInstallRequest.brokerConfig = brokerConfig;
        // The step result is reported before discovery resumes.
        TRErrorDelegate.safeInvoke(completionCb, brokerError);
        resumeDiscoveryIfNeeded(wasRunning);
    }

    private void runTransferInventory(TRDeviceInstallRequest deviceInstallRequest, TRInstallProgressDelegate progressDelegate, TRErrorDelegate completionCb) {
        if (deviceInstallRequest.state.ordinal() > TRDeviceInstallRequest.State.TransferInventory.ordinal()) {
            TRErrorDelegate.safeInvoke(completionCb, null);
            return;
        }

        // Reset before the server call so a failure leaves it false.
        deviceInstallRequest.inventoryTransferred = false;
        deviceInstallRequest.state = TRDeviceInstallRequest.State.TransferInventory;
        TRInstallProgressDelegate.safeInvokeOnMainThread(progressDelegate, deviceInstallRequest);

        // Sends getConfigAfterProgram to the server; recordInstallResult maps the result.
        TRServer.getInstance().transferBroker(deviceInstallRequest.getConfigAfterProgram(), (transferError) -> recordInstallResult(deviceInstallRequest, completionCb, transferError));
    }

    /**
     * Uploads the device entity, then logAssignmentCompleted runs an activity sync and downloads
     * remote programming for the room.
     */
    private void runAssignRoomStep(TRDeviceInstallRequest deviceInstallRequest, TRInstallProgressDelegate progressDelegate, TRErrorDelegate completionCb) {
        if (deviceInstallRequest.state.ordinal() > TRDeviceInstallRequest.State.AssignRoomOnServer.ordinal()) {
            TRErrorDelegate.safeInvoke(completionCb, null);
            return;
        }

        deviceInstallRequest.state = TRDeviceInstallRequest.State.AssignRoomOnServer;
        TRInstallProgressDelegate.safeInvokeOnMainThread(progressDelegate, deviceInstallRequest);

        // The entity is built from the request, so its room is the one uploaded.
        DeviceEntity entity = DeviceEntity.fromInstallRequest(deviceInstallRequest);
        ArrayList installList = new ArrayList();
        installList.add(entity);

        // A one-entry list, since the upload API takes a list.
        TRServer.getInstance().uploadDeviceEntities(installList,
                (uploadError) -> logAssignmentCompleted(completionCb, deviceInstallRequest, uploadError));
    }

    /**
     * Remote-programs the device with stored module data, then refreshes it using the key-owner
     * cookie for the new system code.
     */
    private void runAssignModuleStep(TRDeviceInstallRequest deviceInstallRequest, TRInstallProgressDelegate progressDelegate, TRErrorDelegate completionCb) {
        if (deviceInstallRequest.state.ordinal() > TRDeviceInstallRequest.State.AssignModuleToProperty.ordinal()) {
            TRErrorDelegate.safeInvoke(completionCb, null);
            return;
        }

        // Reset first, so every path that ends early leaves moduleAssigned false.
        deviceInstallRequest.moduleAssigned = false;
        deviceInstallRequest.state = TRDeviceInstallRequest.State.AssignModuleToProperty;
        TRInstallProgressDelegate.safeInvokeOnMainThread(progressDelegate, deviceInstallRequest);

        // Looked up by the device serial number; without a stored credential the step passes with
        // null and no remote programming happens.
        RemoteProgrammingCookie credential = TRDatabase.sharedInstance().fetchRemoteProgrammingCookie(deviceInstallRequest.device.getSerialNumberAsLong());
        if (credential == null) {
            TRErrorDelegate.safeInvoke(completionCb, null);
            return;
        }

        byte[] moduleKeyData = credential.getData();
        Long keySystem = credential.getUpdatedSystemCode();

        // Missing or empty module data, or no updated system code, also ends the step with success
        // and moduleAssigned false.
        if (moduleKeyData == null
                || moduleKeyData.length == 0
                || keySystem == null) {
            TRErrorDelegate.safeInvoke(completionCb, null);
            return;
        }

        ConnectionSettings connectionSettings = newBrokerRequest();
        connectionSettings.operationRequest = deviceInstallRequest;
        connectionSettings.device = deviceInstallRequest.device;
        // Sends the module data; onModuleAssigned continues with keySystem.
        TRBrokerSession.remoteProgram(connectionSettings.device, connectionSettings, moduleKeyData, (brokerError, brokerConfig) ->
                onModuleAssigned(completionCb, keySystem, deviceInstallRequest, connectionSettings, brokerError, brokerConfig));
    }

    /**
     * After remote programming, finds the key-owner cookie for the new system code and refreshes
     * the device with it.
     */
    private void onModuleAssigned(TRErrorDelegate completionCb,
                                  Long keySystem, TRDeviceInstallRequest deviceInstallRequest,
                                  ConnectionSettings connectionSettings,
                                  TRError brokerError, DeviceStatus brokerConfig) {
        if (brokerError != null) {
            TRErrorDelegate.safeInvoke(completionCb, brokerError);
        }
        else {
            // Looked up by the updated system code; without it, or without its data, the step
            // fails with "Remote Programming Failed".
            CookieRecord expectedKop = TRDatabase.sharedInstance().fetchKeyOwnerLegacyCookie(keySystem);
            String kopName = TextUtils2.toStringSafe(expectedKop);
            Logger2.info(TRFramework.class, "assignModuleToProperty", "Expected KOP: " + kopName);
            if (expectedKop == null) {
                TRErrorDelegate.safeInvoke(completionCb, TRError.undefinedErrorMessage("Remote Programming Failed"));
            }
            else if (expectedKop.getData() == null) {
                TRErrorDelegate.safeInvoke(completionCb, TRError.undefinedErrorMessage("Remote Programming Failed"));
            }
            else {
                // The device's cookie and system code are switched to the new values for the
                // refresh; finishModuleAssign restores only the cookie, so the system code keeps
                // keySystem.
                CookieRecord originalCookie = deviceInstallRequest.device.getAuthCookie();
                deviceInstallRequest.device.setAuthCookie(expectedKop);
                deviceInstallRequest.device.setBrokerSystemCode(keySystem.longValue());

                ConnectionSettings volatileRequest = newBrokerRequest();
                volatileRequest.operationRequest = deviceInstallRequest;
                volatileRequest.device = connectionSettings.operationRequest.device;

                // Keeps the summary object referenced before the refresh; if the refresh replaces
                // device.summary, the tracking record below gets the old one.
                final DeviceStatus summary = deviceInstallRequest.device.summary;

                // Refreshes the device with the swapped cookie; finishModuleAssign handles the
                // result.
                TRBrokerSession.refreshDevice(deviceInstallRequest.device, volatileRequest, (brokerError1, trackingListData) -> finishModuleAssign(deviceInstallRequest, originalCookie, completionCb, summary, brokerError1, trackingListData));
            }
        }
    }

    /**
     * Restores the cookie, then on success records tracking and the remote-programming completion
     * and sets moduleAssigned.
     */
    private void finishModuleAssign(TRDeviceInstallRequest deviceInstallRequest, CookieRecord originalCookie, TRErrorDelegate completionCb, DeviceStatus summary, TRError error, DeviceStatus brokerConfig) {
        // Restore the original cookie
        deviceInstallRequest.device.setAuthCookie(originalCookie);

        if(error != null) {
            TRErrorDelegate.safeInvoke(completionCb, error);
            return;
        }

        // The summary after the refresh, so the logged system code shows what the device now
        // reports.
        DeviceStatus currentSummary = deviceInstallRequest.device.summary;
        // %08X prints eight uppercase hex digits, zero-padded, for example 0x1A2B as 00001A2B.
        Logger2.info(TRFramework.class, "assignModuleToProperty", String.format(Locale.US, "Broker System Code after Remote Program: %08X",
                currentSummary.systemCode));

        // Log this device tracking
        TRDatabase.sharedInstance().addTrackingFromRemoteProgram(summary, deviceInstallRequest.brokerConfig.trackingInfo);

        // Needs the request's room; its id ties the completion record to the room used in the
        // assign-room step.
        TRDatabase.sharedInstance().addRemoteProgrammingCompletion(currentSummary, deviceInstallRequest.room.getId());
        TRDatabase.sharedInstance().logTable("tr_remote_programming_completion", "After remote program");

        deviceInstallRequest.moduleAssigned = true;
        TRErrorDelegate.safeInvoke(completionCb, null);
    }

    private void runConfirmAssignment(TRDeviceInstallRequest deviceInstallRequest, TRInstallProgressDelegate progressDelegate, TRErrorDelegate completionCb) {
        if (deviceInstallRequest.state.ordinal() > TRDeviceInstallRequest.State.ConfirmAssignmentOnServer.ordinal()) {
            TRErrorDelegate.safeInvoke(completionCb, null);
            return;
        }

        // Log that install complete tracking entry
        TRDatabase.sharedInstance().addInstallCompleteTracking(deviceInstallRequest.device.summary, deviceInstallRequest.brokerConfig.trackingInfo);
        // Reset here and set again only when the credential sync in finishInstallRegistration
        // succeeds; the tracking entry above reads brokerConfig set by the programming step.
        deviceInstallRequest.authorizedDeviceCount = 0;
        deviceInstallRequest.state = TRDeviceInstallRequest.State.ConfirmAssignmentOnServer;
        TRInstallProgressDelegate.safeInvokeOnMainThread(progressDelegate, deviceInstallRequest);

        // Send the install data
        triggerActivitySync((syncError) -> syncInstallCredentials(completionCb, deviceInstallRequest, syncError));
    }

    /**
     * Runs a credential sync after the activity sync; either error ends the step.
     */
    private void syncInstallCredentials(TRErrorDelegate completionCb, TRDeviceInstallRequest deviceInstallRequest, TRError syncError) {
        if (syncError != null) {
            TRErrorDelegate.safeInvoke(completionCb, syncError);
            return;
        }

        // No geolocation provider is passed for this sync.
        TRServer.getInstance().syncCredentials((TRSyncGeoLocationProvider) null,
                (credentialError) -> finishInstallRegistration(deviceInstallRequest, completionCb, credentialError));
    }

    /**
     * Continues the assign-room step after the upload: logs the entity table, then runs an
     * activity sync before downloading remote programming.
     */
    private void logAssignmentCompleted(TRErrorDelegate completionCb, TRDeviceInstallRequest deviceInstallRequest, TRError syncError) {
        // Logged before the error check, so a failed upload also leaves a snapshot.
        TRDatabase.sharedInstance().logTable("tr_device_entity", "After Assignment");

        if (syncError != null) {
            TRErrorDelegate.safeInvoke(completionCb, syncError);
            return;
        }

        // triggerActivitySync bypasses shouldAutosync but still fails with SyncActive while
        // another sync runs.
        triggerActivitySync((activityError) -> registerInstallWithServer(completionCb, deviceInstallRequest, activityError));
    }

    /**
     * Verifies the install by opening the lock with the key-device cookie for the programmed
     * serial number.
     */
    private void runVerifyInstallStep(TRDeviceInstallRequest deviceInstallRequest, TRInstallProgressDelegate progressDelegate, TRErrorDelegate completionCb) {
        if (deviceInstallRequest.state.ordinal() > TRDeviceInstallRequest.State.OpenLock.ordinal()) {
            TRErrorDelegate.safeInvoke(completionCb, null);
            return;
        }

        // Reset first; when no expected cookie exists the step passes with verificationAttempted
        // still false.
        deviceInstallRequest.verificationAttempted = false;
        deviceInstallRequest.state = TRDeviceInstallRequest.State.OpenLock;
        TRInstallProgressDelegate.safeInvokeOnMainThread(progressDelegate, deviceInstallRequest);

        // Looked up by the serial number from brokerConfig, which the programming step stored on
        // the request.
        CookieRecord expectedKdp = TRDatabase.sharedInstance().fetchKeyDeviceLegacyCookie(deviceInstallRequest.brokerConfig.serialNumber);
        String expectedKdpName = TextUtils2.toStringSafe(expectedKdp);
        Logger2.info(TRFramework.class, "verifyInstall", "Expected KDP: " + expectedKdpName);

        if(expectedKdp == null || expectedKdp.getData() == null) {
            TRErrorDelegate.safeInvoke(completionCb, null);
        } else {
            // Perform an open with the new key
            deviceInstallRequest.verificationAttempted = true;
            // The device's cookie is swapped for the open and restored in finishVerifyInstall.
            CookieRecord originalCookie = deviceInstallRequest.device.getAuthCookie();
            deviceInstallRequest.device.setAuthCookie(expectedKdp);
            // closeExpired is false for this open; the correlation id is copied so the open is
            // tied to the install.
            DKPrimaryOpenRequest openRequest = new DKPrimaryOpenRequest(deviceInstallRequest.device, deviceInstallRequest.authentication, false);
            openRequest.correlationId = deviceInstallRequest.correlationId;

            // primaryOpen may take the tethering path if a session cache exists for the device;
            // either way finishVerifyInstall receives the response.
            primaryOpen(openRequest, (response) -> finishVerifyInstall(deviceInstallRequest, originalCookie, completionCb, response));
        }
    }

    /**
     * Runs a last activity sync; its result is the step's result.
     */
    private void runFinalizeInstall(TRDeviceInstallRequest deviceInstallRequest, TRInstallProgressDelegate progressDelegate, TRErrorDelegate completionCb) {
        if (deviceInstallRequest.state.ordinal() > TRDeviceInstallRequest.State.FinalizeInstall.ordinal()) {
            TRErrorDelegate.safeInvoke(completionCb, null);
            return;
        }

        deviceInstallRequest.state = TRDeviceInstallRequest.State.FinalizeInstall;
        TRInstallProgressDelegate.safeInvokeOnMainThread(progressDelegate, deviceInstallRequest);

        // The callback is passed straight through as the sync completion.
        triggerActivitySync(completionCb);
    }

    /**
     * After the activity sync, downloads remote programming for the request's room; the callback
     * receives that download's result.
     */
    private static void registerInstallWithServer(TRErrorDelegate completionCallback, TRDeviceInstallRequest request, TRError error) {
        if (error != null) {
            TRErrorDelegate.safeInvoke(completionCallback, error);
            return;
        }

        TRServer.getInstance()
                .downloadRemoteProgramming(request.room.getId(),
                        completionCallback);
    }

    /**
     * On success refreshes the authorized device count, scanner credentials, the last credential
     * sync time and the credential cache before reporting.
     */
    private void finishInstallRegistration(TRDeviceInstallRequest deviceInstallRequest, TRErrorDelegate completionCb, TRError error) {
        if (error == null) {
            deviceInstallRequest.authorizedDeviceCount = TRDatabase.sharedInstance().countDeviceAuthorizationCookies();
            this.deviceScanner.reloadCredentials();

            // Recording the time keeps needsToSync from starting another credential sync because
            // of sync age.
            TRDatabase.sharedInstance().setLastCredentialSyncTime(System.currentTimeMillis());
            CredentialCache.getInstance().preload();
        }

        TRErrorDelegate.safeInvoke(completionCb, error);
    }

    /**
     * Restores the original cookie before reporting the open's error as the step result.
     */
    private static void finishVerifyInstall(TRDeviceInstallRequest deviceInstallRequest, CookieRecord credential, TRErrorDelegate completionCb, DKPrimaryOpenResponse response) {
        // Restore the original cookie
        deviceInstallRequest.device.setAuthCookie(credential);
        // The open's error becomes the step's error; null means the lock opened with the new key.
        TRErrorDelegate.safeInvoke(completionCb, response.error);
    }

    /**
     * Sets the flag first, so the next step boundary reports UserCancelled, then cancels the
     * device session.
     */
    public void cancelInstall(TRDeviceInstallRequest deviceInstallRequest) {
        deviceInstallRequest.setCancelled(true);
        cancelRequest(deviceInstallRequest.device, (device) -> logInstallCancelled(device));
    }

    private void logInstallCancelled(TRDevice device) {
        Logger2.info(TRFramework.class, "cancelInstall", "Device operation cancelled during install");
    }

    //endregion

    //region Device Operations

    public void primaryOpen(DKPrimaryOpenRequest openRequest, DKPrimaryOpenDelegate completionCb) {
        // A session cache for the device selects the tethered path, which answers through a BLE
        // advertising channel; otherwise a broker session runs the open.
        boolean wasRunning = pauseDiscoveryIfNeeded(openRequest);
        ConnectionSettings connectionSettings = newBrokerRequest();
        connectionSettings.operationRequest = openRequest;
        connectionSettings.device = openRequest.device;

        // The cache is looked up by device on each call.
        TRSessionCache cache = TRSessionCache.get(connectionSettings.device);
        if (cache != null) {
            // Only one tethered open can be pending at a time. An earlier one is ended as
            // cancelled before this one sets up the cache and replaces both fields.
            if (tetheringCallback != null) {
                // Ends the earlier pending open with result 0x9afe, which onTetheringResult turns
                // into an error through TRError.fromUnderlyingCode.
                notifyTetheringResult(0x9afe);
            }
            // Metrics restart for this open; onTetheringResult stops and finishes them.
            cache.data.metrics.reset();
            cache.data.metrics.start();
            // Marks the cached session as tethered and its command as ObtainKey before any message
            // is exchanged.
            cache.data.session.errorCode = ConnectionState.Tethered.code;
            cache.data.command = CommandType.ObtainKey;
            // Copied so the cached session carries this open's correlation id.
            cache.data.session.operationRequest.correlationId = openRequest.correlationId;

            // Captures the cache, request and discovery flag; notifyTetheringResult invokes it for
            // a reply, a timeout or a cancel.
            tetheringCallback = (result) -> onTetheringResult(cache, openRequest, connectionSettings, completionCb, wasRunning, result);
            // Set together with tetheringCallback; cancelFlashOrTether compares its sessionId
            // against a device's advertised serial.
            pendingTethering = cache;
            // Starts the expiry timer and the channel advertising that carries the exchange.
            startTetheringTimer(cache);
        }
        else {
            // finishPrimaryOpen receives the session's result, device and tracking.
            TRBrokerSession.primaryOpen(connectionSettings, (error, device, sessionResult, updates) ->
                    finishPrimaryOpen(openRequest, connectionSettings, completionCb, error, device,
                            sessionResult, updates, wasRunning));
        }
    }

    public Integer getBluetoothState() {
        return BluetoothUtil.getBluetoothState(appContext);
    }

    /**
     * Delivers a tethering result once the timer is cancelled, so a late timeout does not report
     * again.
     */
    private void notifyTetheringResult(int result) {
        // Cancelled before the callback runs, so a timer firing during delivery does not start a
        // second delivery.
        cancelTetheringTimer();

        //noinspection EmptyCatchBlock
        try {
            // Read into a local; onTetheringResult clears the field, so later calls find null and
            // do nothing.
            TRBrokerSession.BrokerSessionHandle handle = tetheringCallback;
            if (handle != null) {
                handle.onResult(result);
            }
        }
        catch (Exception ignore) {
        }
    }

    /**
     * Ends a tethered open: finishes metrics, closes the channel, maps the result to an error,
     * completes the cache and reports through finishPrimaryOpen.
     */
    private void onTetheringResult(TRSessionCache sessionCache,
                                               DKPrimaryOpenRequest request,
                                               ConnectionSettings connectionSettings,
                                               DKPrimaryOpenDelegate completionCb,
                                               boolean wasRunning, int result) {
        // Stopped here for every result, including timeouts and cancels.
        sessionCache.data.metrics.stop();
        sessionCache.data.metrics.finish();

        // Closed before the response is built, so no further messages reach sendTetheringMessage.
        closeTetheringChannel();
        TRError error = null;
        // Zero is success; any other result, such as the timeout or cancel codes used here,
        // becomes an error through fromUnderlyingCode.
        if (result != 0) {
            error = TRError.fromUnderlyingCode(result);
        }

        // The cache gets the raw result before its data is copied to the device summary.
        sessionCache.complete(result);
        request.device.setSummary(sessionCache.data);
        // Shares the end path of the broker session path: response, autosync check and discovery
        // resume.
        finishPrimaryOpen(request, connectionSettings, completionCb, error,
                request.device, sessionCache.data.tracking,
                sessionCache.data.trackingList, wasRunning);

        // Cleared only after the response is handed off, so another open can start tethering.
        pendingTethering = null;
        tetheringCallback = null;
    }

    /**
     * Exceptions from close are swallowed, so a failed close does not stop the result from being
     * reported.
     */
    private void closeTetheringChannel() {
        //noinspection EmptyCatchBlock
        try {
            ResultUtils channel = tetheringChannel;
            if (channel != null) {
                channel.close();
            }
        }
        catch (Exception ignore) {
        }
    }

    /**
     * Relays one message received on the channel to the device through a session built from the
     * cached broker and data.
     */
    private void sendTetheringMessage(TRSessionCache sessionCache, byte[] message) {
        // Without broker info or data the exchange ends at once with result 39679.
        if (sessionCache.broker != null && sessionCache.data != null) {
            // The session talks to the beacon peripheral stored in the cache, not to a scanned
            // device.
            TRBrokerSession session = new BaseBrokerSession(sessionCache.data.beaconPeripheral);
            session.messageContext.setConnectionInfo(sessionCache.broker);
            session.deviceStatus = sessionCache.data;
            // The cache's command was set to ObtainKey in primaryOpen; this session sends
            // ObtainKeyExecute.
            session.messageContext.command = new BrokerCommandBuilder(BrokerCommand.ObtainKeyExecute);
            sessionCache.data.metrics.messageCount++;

            // The reply goes to onTetheringReply, which ends the exchange.
            session.sendMessage(message, (result, response) ->
                    onTetheringReply(sessionCache, result, response));
        }
        else {
            notifyTetheringResult(39679);
        }
    }

    /**
     * On success stores the device's reference time from the reply, then reports the result.
     */
    private void onTetheringReply(TRSessionCache sessionCache, int result, Object response) {
        // Only a successful reply that is a byte array of at least four bytes updates
        // brokerReferenceTime; otherwise the value stays as it was.
        if (result == 0) {
            if (response instanceof byte[]) {
                byte[] rtcData = (byte[]) response;
                // The RTC time is read from offset 0.
                if (rtcData.length >= 4) {
                    sessionCache.data.brokerReferenceTime = ByteUtils.readRtcTime(rtcData, 0);
                }
            }
        }

        // Reported whatever the outcome, so every relayed message ends the exchange.
        notifyTetheringResult(result);
    }

    /**
     * Starts the expiry timer for the cached session, then advertises and subscribes on the
     * channel.
     */
    private void startTetheringTimer(TRSessionCache sessionCache) {
        // One fixed timer id, so only one tethering timer exists at a time and
        // cancelTetheringTimer needs no argument.
        final String timerId = "TetheringBroadcastTimerId";
        // timeUntilExpired is the time left before sessionCache.expiresAt. For example, a
        // cache expiring 4000 ms from now gives 4000, and a cache that has already expired gives a
        // negative value. The callback reports a fixed timeout result.
        long timeUntilExpired = sessionCache.expiresAt - System.currentTimeMillis();
        // When the timer fires, the open ends with result 39476.
        UUTimer.startTimer(timerId, timeUntilExpired, null,
                (sender, userData) -> onTetheringTimeout(sender, userData));

        // Every message received on the channel is passed to sendTetheringMessage with this cache.
        sendChannelMessage(sessionCache.label, (message) -> sendTetheringMessage(sessionCache, message));
    }

    /**
     * Reports the expiry result through the pending callback.
     */
    private void onTetheringTimeout(UUTimer sender, Object userData) {
        notifyTetheringResult(39476);
    }

    private void cancelTetheringTimer() {
        UUTimer.cancelActiveTimer("TetheringBroadcastTimerId");
    }

    /**
     * Common end of both open paths: posts the response, checks autosync and resumes discovery if
     * it was paused for this open.
     */
    private void finishPrimaryOpen(DKPrimaryOpenRequest request, ConnectionSettings connectionSettings, DKPrimaryOpenDelegate completionCb, TRError error, TRDevice device, DKTracking sessionResult, ArrayList updates, boolean wasRunning) {
        // The response wraps the request, device, error, tracking and updates as received.
        DKPrimaryOpenResponse response = new DKPrimaryOpenResponse(request, device, error, sessionResult, updates);
        deliverPrimaryOpenLater(completionCb, response);

        // Checked for every open, failed or not.
        triggerAutosync("TRSyncTriggerAfterPrimaryOpen");

        // Resumes only when pauseDiscoveryIfNeeded paused for this open.
        resumeDiscoveryIfNeeded(wasRunning);
    }

    /**
     * Posting keeps the app callback on the main thread whatever thread the session used.
     */
    private void deliverPrimaryOpenLater(DKPrimaryOpenDelegate completionCb, DKPrimaryOpenResponse response) {
        MainThreadRunner.runOnMainThread(() -> deliverPrimaryOpen(completionCb, response));
    }

    /**
     * No null check or catch; the callback given to primaryOpen must not be null.
     */
    private static void deliverPrimaryOpen(DKPrimaryOpenDelegate completionCb, DKPrimaryOpenResponse response) {
        completionCb.onComplete(response);
    }

    /**
     * Unlike the other device operations, this neither pauses discovery nor triggers autosync.
     */
    public void readAuditLog(DKReadAuditLogRequest auditLogRequest,
                             DKReadAuditLogProgressDelegate progressDelegate,
                             DKReadAuditLogCompleteDelegate completionCb) {
        // The device comes from the request.
        ConnectionSettings connectionSettings = newBrokerRequest();
        connectionSettings.operationRequest = auditLogRequest;
        connectionSettings.device = auditLogRequest.device;

        // Progress counts go to the main thread as they arrive; the completion builds a
        // DKReadAuditLogResponse.
        TRBrokerSession.readAuditLog(connectionSettings,
                (count) -> onAuditLogProgress(progressDelegate, count),
                (entries, error, brokerConfig, sessionResult, updates) -> finishReadAuditLog(auditLogRequest,
                        connectionSettings, completionCb, entries, error, brokerConfig, sessionResult, updates));
    }

    private static void onAuditLogProgress(DKReadAuditLogProgressDelegate progressDelegate, int count) {
        DKReadAuditLogProgressDelegate.safeInvokeOnMainThread(progressDelegate, count);
    }

    /**
     * The response uses the device from the settings, which is the request's device.
     */
    private static void finishReadAuditLog(DKReadAuditLogRequest auditLogRequest,
                                           ConnectionSettings connectionSettings,
                                           DKReadAuditLogCompleteDelegate completionCb,
                                           ArrayList entries, TRError error, TRBrokerConfig brokerConfig,
                                           DKTracking sessionResult, ArrayList updates) {
        DKReadAuditLogCompleteDelegate.safeInvokeOnMainThread(completionCb,
                new DKReadAuditLogResponse(auditLogRequest, connectionSettings.device, error, brokerConfig,
                        sessionResult, updates, entries));
    }

    /**
     * Wraps the pin in a DKReadConfigRequest and adapts the response to the older callback.
     */
    @Deprecated
    public void readBrokerConfig(TRDevice device, String userPassword,
                                 TRReadBrokerConfigDelegate completionCb) {
        DKReadConfigRequest request = new DKReadConfigRequest(device, DKOperationAuthentication.userPin(userPassword));
        readConfig(request, (response) -> forwardReadConfig(completionCb, response));
    }

    /**
     * Reads the device config, pausing discovery if the request asks, and caches it on success.
     */
    public void readConfig(DKReadConfigRequest readRequest, DKReadConfigDelegate completionCb) {
        // The flag passes through to finishReadConfig.
        boolean wasRunning = pauseDiscoveryIfNeeded(readRequest);
        ConnectionSettings connectionSettings = newBrokerRequest();
        connectionSettings.device = readRequest.device;
        connectionSettings.operationRequest = readRequest;

        // finishReadConfig receives the config, error and tracking.
        TRBrokerSession.readConfig(connectionSettings, (brokerConfig, error, sessionResult) -> finishReadConfig(readRequest, connectionSettings, completionCb,
                wasRunning, brokerConfig, error, sessionResult));
    }

    /**
     * Drops the device from the scanner list, caches the config on success, posts the response,
     * checks autosync and resumes discovery.
     */
    private void finishReadConfig(DKReadConfigRequest readRequest, ConnectionSettings
            connectionSettings, DKReadConfigDelegate completionCb, boolean wasRunning,
                                  TRBrokerConfig brokerConfig, TRError
                                          error, DKTracking sessionResult) {
        // Removed whatever the outcome.
        deviceScanner.removeDevice(readRequest.device);
        if (error == null) {
            if (brokerConfig != null) {
                DeviceEntity entity = DeviceEntity.fromBrokerConfig(brokerConfig);
                TRDatabase.sharedInstance().addDeviceEntity(entity);
            }
        }

        // The device comes from the settings, which is the request's device.
        DKReadConfigResponse response = new DKReadConfigResponse(readRequest, connectionSettings.device, error, brokerConfig);
        response.operationTracking = sessionResult;
        DKReadConfigDelegate.safeInvokeOnMainThread(completionCb, response);

        triggerAutosync("TRSyncTriggerAfterReadBrokerConfig");
        resumeDiscoveryIfNeeded(wasRunning);
    }

    /**
     * Unpacks the new response type into the old callback's two arguments.
     */
    private void forwardReadConfig(TRReadBrokerConfigDelegate completionCb, DKReadConfigResponse response) {
        deliverBrokerConfigLater(completionCb, response.getBrokerConfig(), response.getError());
    }

    private void deliverBrokerConfigLater(TRReadBrokerConfigDelegate completionCb, TRBrokerConfig brokerConfig, TRError error) {
        MainThreadRunner.runOnMainThread(() -> deliverBrokerConfig(completionCb, brokerConfig, error));
    }

    private static void deliverBrokerConfig(TRReadBrokerConfigDelegate completionCb, TRBrokerConfig brokerConfig, TRError error) {
        completionCb.onComplete(brokerConfig, error);
    }

    /**
     * Caches the written config on success, builds the response from the session status, then
     * posts it, checks autosync and resumes discovery.
     */
    private void finishWriteConfig(ConnectionSettings connectionSettings, DKWriteConfigRequest writeRequest, DKWriteConfigDelegate completionCb, boolean wasRunning, TRError writeError, DeviceStatus currentStatus) {
        deviceScanner.removeDevice(connectionSettings.device);

        // On success the config stored is the one requested, not one read back from the device.
        if (writeError == null) {
            DeviceEntity entity = DeviceEntity.fromBrokerConfig(writeRequest.getBrokerConfig());
            TRDatabase.sharedInstance().addDeviceEntity(entity);
        }

        // Without a session status the response carries no device and no tracking.
        TRDevice device = currentStatus != null ? currentStatus.session.device : null;
        DKWriteConfigResponse response = new DKWriteConfigResponse(writeRequest, device, writeError);
        if (currentStatus != null) {
            response.operationTracking = currentStatus.tracking;
        }
        DKWriteConfigDelegate.safeInvokeOnMainThread(completionCb, response);
        triggerAutosync("TRSyncTriggerAfterWriteBrokerConfig");
        resumeDiscoveryIfNeeded(wasRunning);
    }

    /**
     * Returns true when pauseDiscovery was called, whether or not a scan was running; the caller
     * hands this to resumeDiscoveryIfNeeded at the end.
     */
    private boolean pauseDiscoveryIfNeeded(DKOperationRequest opRequest) {
        boolean wasRunning = false;
        // The request decides; requests that do not ask leave discovery running during the
        // session.
        if (opRequest.shouldPauseDiscovery()) {
            deviceScanner.pauseDiscovery();
            wasRunning = true;
        }

        return wasRunning;
    }

    /**
     * Resumes only when the matching pause happened, so operations that did not pause leave
     * discovery as it is.
     */
    private void resumeDiscoveryIfNeeded(boolean wasRunning) {
        if (wasRunning) {
            deviceScanner.resumeDiscovery();
        }
    }

    @Deprecated
    public void writeBrokerConfig(TRDevice device, String userPassword,
                                  TRBrokerConfig brokerConfig, TRErrorDelegate completionCb) {
        // Wraps the pin in a DKWriteConfigRequest; only the error reaches the old callback.
        DKWriteConfigRequest request = new DKWriteConfigRequest(device,
                DKOperationAuthentication.userPin(userPassword), brokerConfig);
        writeConfig(request, (response) -> forwardWriteConfigError(completionCb, response));
    }

    /**
     * Passes only the error on; the device and tracking in the response are dropped.
     */
    private void forwardWriteConfigError(TRErrorDelegate completionCb, DKWriteConfigResponse response) {
        deliverErrorLater(completionCb, response.error);
    }

    private void deliverErrorLater(TRErrorDelegate completionCb, TRError error) {
        MainThreadRunner.runOnMainThread(() -> deliverError(completionCb, error));
    }

    private static void deliverError(TRErrorDelegate completionCb, TRError error) {
        completionCb.onComplete(error);
    }

    /**
     * Request a connection to the device.
     */
    public void requestConnection(TRDevice device) {
        // No callback; the session gets the scanner and a request without authentication.
        ConnectionSettings connectionSettings = newBrokerRequest();
        connectionSettings.device = device;
        // A request made from the device alone.
        connectionSettings.operationRequest = new DKOperationRequest(device);
        TRBrokerSession.connect(deviceScanner, connectionSettings);
    }

    /**
     * Request authentication with the device.
     */
    public void requestAuthenticate(TRDevice device, DKOperationAuthentication authentication) {
        // Same as requestConnection, but the request carries the given authentication.
        ConnectionSettings connectionSettings = newBrokerRequest();
        connectionSettings.device = device;
        connectionSettings.operationRequest = new DKOperationRequest(device, authentication);
        TRBrokerSession.authenticate(deviceScanner, connectionSettings);
    }

    /**
     * Performs a secondary open of the device.
     *
     * @param secondaryOpenRequest The open request.
     * @param completionCb    The callback to call with the results.
     */
    public void secondaryOpen(DKSecondaryOpenRequest secondaryOpenRequest, DKSecondaryOpenDelegate completionCb) {
        // Runs a secondary open, pausing discovery if the request asks.
        boolean wasRunning = pauseDiscoveryIfNeeded(secondaryOpenRequest);
        ConnectionSettings connectionSettings = newBrokerRequest();
        connectionSettings.operationRequest = secondaryOpenRequest;
        connectionSettings.device = secondaryOpenRequest.device;

        TRBrokerSession.secondaryOpen(connectionSettings, (device, error, fullConfig, sessionResult, updates) ->
                onSecondaryOpenResult(secondaryOpenRequest, completionCb, connectionSettings, wasRunning, device, error, fullConfig, sessionResult, updates));
    }

    /**
     * Drops the device reported by the session and uses the one from the settings.
     */
    private void onSecondaryOpenResult(DKSecondaryOpenRequest openRequest, DKSecondaryOpenDelegate completionCb, ConnectionSettings connectionSettings, boolean wasRunning, TRDevice device, TRError error, TRBrokerConfig fullConfig, DKTracking sessionResult, ArrayList updates) {
        // finishSecondaryOpen posts the response, checks autosync and resumes discovery.
        finishSecondaryOpen(openRequest, completionCb, connectionSettings.device, error, fullConfig, sessionResult, updates, wasRunning);
    }

    private void finishSecondaryOpen(DKSecondaryOpenRequest openRequest, DKSecondaryOpenDelegate completionCb, TRDevice device, TRError error, TRBrokerConfig fullConfig, DKTracking sessionResult, ArrayList updates, boolean wasRunning) {
        deliverSecondaryOpenLater(completionCb, new DKSecondaryOpenResponse(openRequest, device, error, fullConfig, sessionResult, updates));
        triggerAutosync("TRSyncTriggerAfterSecondaryOpen");
        resumeDiscoveryIfNeeded(wasRunning);
    }

    private void deliverSecondaryOpenLater(DKSecondaryOpenDelegate completionCb, DKSecondaryOpenResponse response) {
        MainThreadRunner.runOnMainThread(() -> deliverSecondaryOpen(completionCb, response));
    }

    private static void deliverSecondaryOpen(DKSecondaryOpenDelegate completionCb, DKSecondaryOpenResponse response) {
        completionCb.onComplete(response);
    }

    /**
     * closeExpired defaults to true here.
     */
    @Deprecated
    public void requestOpen(TRDevice device, String userPassword, TRDeviceActionDelegate actionDelegate) {
        requestOpen(device, userPassword, true, actionDelegate);
    }

    @Deprecated
    public void requestOpen(TRDevice device,
                            String userPassword,
                            boolean closeExpired,
                            TRDeviceActionDelegate actionDelegate) {

        // Builds the request from the pin and passes the response to the old three-argument
        // callback.
        DKPrimaryOpenRequest request = new DKPrimaryOpenRequest(device, DKOperationAuthentication.userPin(userPassword), closeExpired);
        DKPrimaryOpenDelegate sessionDelegate = (response) -> notifyOpenResult(actionDelegate, response);
        primaryOpen(request, sessionDelegate);
    }

    /**
     * Adapts an open response to the old callback form.
     */
    private static void notifyOpenResult(TRDeviceActionDelegate actionDelegate, DKPrimaryOpenResponse response) {
        TRDevice device = response.getDevice();
        TRError error = response.error;
        // The success flag is true exactly when the error is null.
        actionDelegate.onComplete(device, error == null, error);
    }

    /**
     * Write the device config.
     *
     * @param writeRequest        The device to write.
     * @param completionCb The completion callback.
     */
    public void writeConfig(DKWriteConfigRequest writeRequest, DKWriteConfigDelegate completionCb) {
        // Writes the request's config to the device, pausing discovery if the request asks.
        boolean wasRunning = pauseDiscoveryIfNeeded(writeRequest);
        ConnectionSettings connectionSettings = newBrokerRequest();
        connectionSettings.operationRequest = writeRequest;
        connectionSettings.device = writeRequest.device;

        TRBrokerSession.writeConfig(connectionSettings, writeRequest.getBrokerConfig(),
                (writeError, currentStatus) -> finishWriteConfig(connectionSettings, writeRequest, completionCb,
                        wasRunning, writeError, currentStatus));
    }

    /**
     * Sends a payload permission to the server, refusing invalid payloads, non-installer mode, an
     * unauthorized client or a running sync.
     */
    public void updatePayload(final TRPayloadRequest payloadRequest, final TRPayloadCompletionDelegate handler) {
        // Format is checked first, so a bad payload is reported whatever the other state.
        if (!isValidPayload(payloadRequest.payload)) {
            TRPayloadCompletionDelegate.safeInvokeOnMainThread(handler, payloadRequest, TRError.invalidParam("payload", "Payload must be valid"));
            return;
        }

        // The payload is sent only in installer mode.
        if(isInstallerModeEnabled() == false) {
            TRPayloadCompletionDelegate.safeInvokeOnMainThread(handler, payloadRequest, TRError.dktOnlyError("payload"));
            return;
        }

        if (!TRDatabase.sharedInstance().hasClientBeenAuthorized()) {
            TRPayloadCompletionDelegate.safeInvokeOnMainThread(handler, payloadRequest, new TRError(TRFrameworkError.TRFrameworkErrorApiNotInitialized));
            return;
        }
        else if (activeSyncRequest != null) {
            TRPayloadCompletionDelegate.safeInvokeOnMainThread(handler, payloadRequest, new TRError(TRFrameworkError.TRFrameworkErrorSyncActive));
            return;
        }

        // Measures the server call; the duration is logged in the callback.
        final ElapsedTimer timer = new ElapsedTimer();
        timer.start();
        // Set before the call so needsToSync skips autosync while the payload is in flight.
        activePayload = payloadRequest;

        TRServer.getInstance().sendPayloadPermission(activePayload.payload, new TRErrorDelegate() {
            @Override
            public void onComplete(TRError error) {
                // Cleared before triggerAutosync below, otherwise needsToSync would see the
                // payload still active and skip.
                activePayload = null;

                if (error == null) {
                    // With the last credential sync time at 0, needsToSync's age check sees the
                    // full current time as elapsed and reports a sync as needed, unless an earlier
                    // check returns first.
                    TRDatabase.sharedInstance().setLastCredentialSyncTime(0);
                    triggerAutosync("TRSyncTriggerAfterPayloadUpdate");
                }

                timer.end();
                Logger2.info(getClass(), "Payload", "Update payload took " + timer.getDuration() + " Millis");

                // The result reaches the handler after any autosync has been requested.
                TRPayloadCompletionDelegate.safeInvokeOnMainThread(handler, payloadRequest, error);
            }
        });
    }

    // A payload must be a non-empty hex string of at most 400 characters
    private boolean isValidPayload(String payload) {
        // Example: "0A1b" is valid; "" is not, a 401-character string is not, and "0x12" is not
        // because of the 'x'.
        return !TextUtils.isEmpty(payload) && payload.length() <= 400 && Pattern.compile("^[0-9a-fA-F]+$").matcher(payload).matches();
    }

    /**
     * Update the RTC of the device.
     *
     * @param device      The device to update
     * @param rtcCallback The completion callback.
     */
    @Deprecated
    public void remoteUpdateRtc(final TRDevice device, final TRDeviceActionDelegate rtcCallback) {
        // Wraps the device in a request and adapts the response to the old callback.
        DKRemoteUpdateRtcRequest rtcRequest = new DKRemoteUpdateRtcRequest(device);
        remoteUpdateRtc(rtcRequest, new DKUpdateRtcCompleteDelegate() {
            @Override
            public void onComplete(DKRemoteUpdateRtcResponse response) {
                finishRtcUpdate(rtcCallback, response);
            }
        });
    }

    /**
     * Updates the device RTC, pausing discovery if the request asks; unlike the other device
     * operations it triggers no autosync.
     */
    public void remoteUpdateRtc(DKRemoteUpdateRtcRequest rtcRequest, DKUpdateRtcCompleteDelegate rtcCallback) {
        boolean wasRunning = pauseDiscoveryIfNeeded(rtcRequest);
        ConnectionSettings connectionSettings = newBrokerRequest();
        connectionSettings.operationRequest = rtcRequest;
        connectionSettings.device = rtcRequest.device;

        // onRtcResult receives the device and error from the session.
        TRBrokerSession.remoteUpdateRtc(connectionSettings, (currentStatus, error) -> onRtcResult(rtcRequest, rtcCallback, wasRunning, currentStatus, error));
    }

    private void onRtcResult(DKRemoteUpdateRtcRequest rtcRequest, DKUpdateRtcCompleteDelegate rtcCallback,
                             boolean wasRunning, TRDevice currentStatus, TRError error) {
        deliverRtcResult(rtcRequest, rtcCallback, currentStatus, error, wasRunning);
    }

    /**
     * Posts the old callback with the device and error.
     */
    private void finishRtcUpdate(TRDeviceActionDelegate rtcCallback, DKRemoteUpdateRtcResponse response) {
        deliverDeviceActionLater(rtcCallback, response.getDevice(), response.getError());
    }

    private void deliverDeviceActionLater(TRDeviceActionDelegate actionDelegate, TRDevice device, TRError error) {
        MainThreadRunner.runOnMainThread(() -> deliverDeviceAction(actionDelegate, device, error));
    }

    private static void deliverDeviceAction(TRDeviceActionDelegate actionDelegate, TRDevice device, TRError error) {
        actionDelegate.onComplete(device, error == null, error);
    }

    /**
     * Posts the response, then resumes discovery if it was paused for this update.
     */
    private void deliverRtcResult(DKRemoteUpdateRtcRequest rtcRequest, DKUpdateRtcCompleteDelegate rtcCallback, TRDevice currentStatus, TRError error, boolean wasRunning) {
        DKUpdateRtcCompleteDelegate.safeInvokeOnMainThread(rtcCallback, new DKRemoteUpdateRtcResponse(rtcRequest, currentStatus, error));
        resumeDiscoveryIfNeeded(wasRunning);
    }

    //endregion

    //region Debug LogEntry

    public void clearDebugLog() {
        // Removes every debug log row.
        TRDatabase.sharedInstance().truncateTable("tr_debug_log");
    }

    public int countDebugLogs() {
        // Times the count query and logs the elapsed milliseconds; the empty string is passed as
        // the filter.
        long start = System.currentTimeMillis();
        int size = TRDatabase.sharedInstance().countRecordsInTable("tr_debug_log", "");
        long delta = System.currentTimeMillis() - start;
        Logger2.info(TRFramework.class, "countDebugLogs", "DebugLogCount: " + size + ", Took " + delta + " millis to query.");
        return size;
    }

    public void logError(String tag, String method, long id, String message, String details) {
        // The overloads without a sub id pass 0, as do the warn, info and debug variants below.
        logError(tag, method, id, 0L, message, details);
    }

    public void logError(String tag, String method, long id, long subId, String message, String details) {
        TRDatabase.sharedInstance().logError(tag, method, id, subId, message, details);
    }

    public void logWarn(String tag, String method, long id, String message, String details) {
        logWarn(tag, method, id, 0L, message, details);
    }

    public void logWarn(String tag, String method, long id, long subId, String message, String details) {
        TRDatabase.sharedInstance().logWarn(tag, method, id, subId, message, details);
    }

    public void logInfo(String tag, String method, long id, String message, String details) {
        logInfo(tag, method, id, 0L, message, details);
    }

    public void logInfo(String tag, String method, long id, long subId, String message, String details) {
        TRDatabase.sharedInstance().logInfo(tag, method, id, subId, message, details);
    }

    public void logDebug(String tag, String method, long id, String message, String details) {
        logDebug(tag, method, id, 0L, message, details);
    }

    public void logDebug(String tag, String method, long id, long subId, String message, String details) {
        TRDatabase.sharedInstance().logDebug(tag, method, id, subId, message, details);
    }

    /**
     * Does nothing when no framework exists, so messages logged before init or after reset are
     * dropped.
     */
    public static void logDebugFormatted(Class clazz, String method, String format, Object... params) {
        TRFramework framework = TRFramework.sharedInstance();
        if (framework != null) {
            String message = format;
            // Called with no extra arguments, params is an empty array, not null, so the text
            // still goes through String.format and any % in it is read as a format specifier.
            if (params != null) {
                message = String.format(Locale.US, format, params);
            }
            framework.logDebug(clazz.getName(), method,
                    0L, message, null);
        }
    }

    public boolean isDebugLoggingEnabled() {
        // Reads a cached flag, not the table itself.
        return TRDatabase.sharedInstance().isCachedDebugLoggingEnabled();
    }

    /**
     * List the stored debug logs.
     *
     * @param offset The result offset.
     * @param limit  The result limit.
     * @return An array of TRLogEntry objects that are found.
     */
    public ArrayList<TRLogEntry> listDebugLogs(long offset, long limit) {

        ArrayList<TRLogEntry> retval = new ArrayList<>();
        long start = System.currentTimeMillis();
        // The query time is logged with the offset and limit; each record is converted to a
        // TRLogEntry in order.
        ArrayList<UploadAwareRecord> records = TRDatabase.sharedInstance().listDebugLog(offset, limit);
        long delta = System.currentTimeMillis() - start;
        Logger2.info(TRFramework.class, "listDebugLogs", "took: " + delta + " millis to fetch debug logs, offset: " + offset + ", limit: " + limit);
        for (UploadAwareRecord entry : records) {
            retval.add(entry.toLogEntry());
        }
        return retval;
    }

    //endregion

    //region Sync Operations

    public void startDiscovery(TRDiscoveryRequest discoveryRequest) {
        // Writes the delay and two callbacks into the caller's request, replacing any set earlier.
        discoveryRequest.noDeviceSyncDelay = getNoDeviceOnScanSyncDelay();
        // Both callbacks lead to an autosync check; the no-devices one first resets the last
        // credential sync time.
        discoveryRequest.discoveryStartedCallback = () -> triggerDiscoveryStartedSync();
        discoveryRequest.noDevicesFoundCallback = () -> triggerNoDevicesSync();
        // Each start gets fresh connection settings from the stored values.
        deviceScanner.startDiscovery(discoveryRequest, newBrokerRequest());
    }

    public void stopDiscovery() {
        // Stops whichever request is active.
        deviceScanner.stopDiscovery();
    }

    /**
     * Returns the devices of all active broker sessions.
     *
     * @return an array of TRDevice instances that are in the middle of operations.
     */
    public ArrayList<TRDevice> getActiveDevices() {
        // Sessions without a device are skipped; resetSharedFramework refuses to reset while this
        // list is not empty.
        ArrayList<TRBrokerSession> sessions = SessionRegistry.listSessions();
        ArrayList<TRDevice> result = new ArrayList<>();
        for (TRBrokerSession session : sessions) {
            if (session.getDevice() != null) {
                result.add(session.getDevice());
            }
        }

        return result;
    }

    @Deprecated
    public TRDevice getActiveDevice() {
        return null;
    }

    @Deprecated
    public TRHostSession getActiveHostSession() {
        return null;
    }

    @Deprecated
    public ArrayList<TRHostSession> listActiveHostSessions() {
        // Keeps only module sessions that are TRHostSession instances.
        ArrayList<DKModuleSession> sessions = listActiveModuleSessions();
        ArrayList<TRHostSession> retval = new ArrayList<>();

        for (final DKModuleSession session : sessions) {
            if (session instanceof TRHostSession) {
                retval.add((TRHostSession) session);
            }
        }

        return retval;
    }

    /**
     * Returns DKModuleSession's list directly.
     */
    public ArrayList<DKModuleSession> listActiveModuleSessions() {
        return DKModuleSession.getActiveSessions();
    }

    /**
     * Used to cancel a long running operation.
     *
     * @param device The device whose operation is cancelled.
     */
    public boolean cancelRequest(TRDevice device, TRDeviceDelegate callback) {
        // The returned value is the broker cancel's result; a pending tethered open or cached
        // session is handled whatever it returns.
        boolean result = TRBrokerSession.cancel(device, (session) -> onCancelComplete(callback, device, session));
        // Runs right after the broker cancel is requested, without waiting for its callback.
        cancelFlashOrTether(device);
        return result;
    }

    private void onCancelComplete(TRDeviceDelegate callback, TRDevice device, TRBrokerSession session) {
        deliverDeviceLater(callback, device);
    }

    private void deliverDeviceLater(TRDeviceDelegate callback, TRDevice device) {
        MainThreadRunner.runOnMainThread(() -> deliverDevice(callback, device));
    }

    private static void deliverDevice(TRDeviceDelegate callback, TRDevice device) {
        callback.onComplete(device);
    }

    /**
     * True for success and for any error except SyncActive; only autosyncs refused because another
     * sync was running are left unbroadcast.
     */
    private boolean isNotSyncActiveError(TRError error) {
        return error == null || error.getErrorCode() != TRFrameworkError.TRFrameworkErrorSyncActive;
    }

    public TRDiscoveryRequest getActiveDiscovery() {
        return this.deviceScanner.getRequest();
    }

    private void sendChannelMessage(String channelId, BytesCallback callback) {
        //noinspection EmptyCatchBlock
        try {
            // Advertises "<serial>.<channelId>", for example "123456.ab"; with no local serial,
            // String.format writes "null".
            String encoding = String.format(Locale.US, "%s.%s", getLocalDeviceSerialNumber(), channelId);
            // Created on first use; when creation fails nothing is advertised and the open ends
            // when its timer runs out.
            ResultUtils channel = getTetheringChannel();
            if (channel != null) {
                channel.startAdvertising(BleUuids.primaryServiceUuid, encoding, 0xA0);
                // Every payload received on the subscription is passed to the callback.
                channel.subscribe(BleUuids.secondaryServiceUuid, BleUuids.tertiaryServiceUuid, callback::onBytes);
            }
        }
        catch (Exception ignore) {
        }
    }

    /**
     * Receives raw bytes from the tethering channel subscription.
     */
    public interface BytesCallback {
        void onBytes(byte[] data);
    }

    private ResultUtils getTetheringChannel() {
        //noinspection EmptyCatchBlock
        try {
            // A failed construction leaves the field null, so the next call tries again.
            if (tetheringChannel == null) {
                tetheringChannel = new ResultUtils(appContext);
            }
        } catch (Exception ignored) {
        }
        return tetheringChannel;
    }

    private void cancelFlashOrTether(TRDevice device) {
        // Matches only when a tethered open is pending and its sessionId equals the serial in the
        // device's advertisement.
        boolean matchTethering = pendingTethering != null && device.getAdvertisement() != null && pendingTethering.sessionId == device.getAdvertisement().getSerialNumber();
        // A match ends the pending open with 0x9afe, the same result used when a new tethered open
        // replaces it.
        boolean matchCallback = matchTethering && tetheringCallback != null;
        if (matchCallback) {
            notifyTetheringResult(0x9afe);
            return;
        }
        // Without a matching pending open, the device's cached session is evicted instead.
        TRSessionCache.evict(device);
    }

    /**
     * Get the application's location provider.
     * @return The location provider instance.
     */
    public TRLocationProvider getLocationProvider() {
        return locationProvider;
    }

    /**
     * Set the location provider used for device sessions.
     * @param locationProvider The location provider to set, or null to remove it.
     */
    public void setLocationProvider(TRLocationProvider locationProvider) {
        // newBrokerRequest reads this for each new operation, so a change applies to later
        // operations only.
        this.locationProvider = locationProvider;
    }

    /**
     * Get the application's sync geolocation provider.
     * @return The location provider instance.
     */
    public TRSyncGeoLocationProvider getSyncGeoLocationProvider() {
        return syncGeoLocationProvider;
    }

    /**
     * Set the location provider used for sync requests.
     *
     * @param syncGeoLocationProvider The location provider to set, or null to remove it.
     */
    public void setSyncGeoLocationProvider(TRSyncGeoLocationProvider syncGeoLocationProvider) {
        // requestSyncWithServer reads this for each new sync request.
        this.syncGeoLocationProvider = syncGeoLocationProvider;
    }

    public static BinaryFileStore getSessionManager() {
        // Null when no framework exists.
        if (sharedFramework != null) {
            return sharedFramework.sessionManager;
        }
        else {
            return null;
        }
    }

    public static UUBluetoothScanner getBluetoothScanner() {
        //noinspection EmptyCatchBlock
        try {
            // Exceptions while reading the scanner are logged and null is returned.
            if (sharedFramework != null) {
                return sharedFramework.deviceScanner.bluetoothScanner;
            }
        } catch (Exception ex) {
            Logger2.error(TRFramework.class, "getBluetoothScanner", "", ex);
        }
        return null;
    }

    /**
     * Obtain the current discovery scanner.
     * @return The discovery instance, if any.
     */
    public static DiscoveryScanner getDeviceScanner() {
        //noinspection EmptyCatchBlock
        try {
            if (sharedFramework != null) {
                return sharedFramework.deviceScanner;
            }
        } catch (Exception ex) {
            Logger2.error(TRFramework.class, "getDeviceScanner", "", ex);
        }
        return null;
    }

    public ConnectionSettings newBrokerRequest() {
        // Every value is read from the stored settings on each call, so the setters below affect
        // the next operation, not one already running.
        ConnectionSettings connectionSettings = new ConnectionSettings(appContext);
        // connectionTimeout takes the comm setup timeout and bleTimeout the connect timeout.
        connectionSettings.connectionTimeout = getBrokerCommSetupTimeout();
        connectionSettings.bleTimeout = getBrokerConnectTimeout();
        connectionSettings.connectionAttempts = getBrokerConnectAttempts();
        connectionSettings.locationProvider = getLocationProvider();
        connectionSettings.postConnectDelay = getBrokerPostConnectSleepTime();
        connectionSettings.maxRetries = getInvalidFrameAckLimit();
        return connectionSettings;
    }

    /**
     * Requests an activity sync.
     */
    private void triggerActivitySync(TRErrorDelegate whenDone) {
        // Bypasses shouldAutosync; while another sync runs, whenDone gets SyncActive.
        TRSyncRequest req = TRSyncRequest.requestWithSyncType(TRSyncType.TRSyncTypeActivity);
        req.setSyncCompletedCallback(whenDone);
        // The completion reaches whenDone through notifyErrorDelegate, on the main thread.
        requestSyncWithServer(req);
    }

    private void triggerAutosync(String triggerSource) {
        Logger2.info(TRFramework.class, "autosync", "Checking autosync: " + triggerSource);
        // Starts nothing when autosync is disabled or needsToSync finds no reason.
        if (shouldAutosync()) {
            TRSyncRequest req = TRSyncRequest.requestAutomatic(triggerSource);
            req.setSyncCompletedCallback((syncError) -> notifyAutosyncComplete(triggerSource, syncError));
            // Recorded before the request, so the time is written even if requestSyncWithServer
            // refuses it.
            TRDatabase.sharedInstance().setLastAutoSyncTime(System.currentTimeMillis());
            requestSyncWithServer(req);
        }
    }

    private void triggerDiscoveryStartedSync() {
        // Called when a discovery started through startDiscovery begins.
        triggerAutosync("TRSyncTriggerAfterDiscoveryStarted");
    }

    private void triggerNoDevicesSync() {
        // With the time at 0, needsToSync's credential age check passes unless an earlier check
        // returns first.
        TRDatabase.sharedInstance().setLastCredentialSyncTime(0L);
        triggerAutosync("TRSyncTriggerAfterNoDevicesFound");
    }

    private boolean shouldAutosync() {
        // The stored setting is checked first; needsToSync runs only when autosync is on.
        if (!isAutosyncEnabled()) {
            Logger2.info(TRFramework.class, "shouldAutosync", "Autosync is disabled, skipping autosync");
            return false;
        }
        else {
            return needsToSync();
        }
    }

    public boolean needsToSync() {
        // The first four checks can only block; they run before any reason to sync is considered.
        if (!isAuthorized()) {
            Logger2.info(TRFramework.class, "needsToSync", "Framework is not authorized, skipping autosync");
            return false;
        }
        else if (activeInstall != null) {
            Logger2.info(TRFramework.class, "needsToSync", "There is an active install, skipping autosync");
            return false;
        }
        else if (activeFlashes.size() > 0) {
            Logger2.info(TRFramework.class, "needsToSync", "There is an active flash, skipping autosync");
            return false;
        }
        else if (activePayload != null) {
            Logger2.info(TRFramework.class, "needsToSync", "There is an active payload request, skipping autosync");
            return false;
        }
        else if (!isLocalDeviceUpToDate()) {
            // The remaining checks run in order, and the first one that finds work returns true.
            Logger2.info(TRFramework.class, "needsToSync", "Key is not updated, shouldAutosync = YES");
            return true;
        }
        else {
            // Pending tracking records come before credential age, beacons and debug logs.
            int trackingLogCount = TRDatabase.sharedInstance().countRecordsInTable("tr_tracking", null);
            if (trackingLogCount > 0) {
                Logger2.info(TRFramework.class, "needsToSync", "There are " + trackingLogCount + " pending tracking records, shouldAutosync = YES");
                return true;
            }
            else if (!TRDatabase.sharedInstance().hasAnyAuthorizationCookies()) {
                Logger2.info(TRFramework.class, "needsToSync", "There are zero auth cookies and no protobuf system auth cookies, shouldAutosync = YES");
                return true;
            }
            else {
                // Milliseconds since the last credential sync, which payload updates and the
                // no-devices trigger reset to 0.
                long lastCredentialSync = TRDatabase.sharedInstance().getLastCredentialSyncTime();
                long delta = System.currentTimeMillis() - lastCredentialSync;
                // 1000L makes the product a long. With a frequency of 1440 minutes the limit is
                // 86,400,000 ms, so a sync 25 hours ago (90,000,000 ms) triggers.
                if (delta > getCredentialSyncFrequency() * 60 * 1000L) {
                    Logger2.info(TRFramework.class, "needsToSync", "Time since last credential sync: " + delta + " , shouldAutosync = YES");
                    return true;
                }
                else {
                    // Checked only when credentials are fresh enough.
                    int beaconCount = TRDatabase.sharedInstance().countBeacons();
                    if (beaconCount > 0) {
                        Logger2.info(TRFramework.class, "needsToSync", "There are " + beaconCount + " pending beacon records, shouldAutosync = YES");
                        return true;
                    }
                    else {
                        // Last reason considered; with nothing pending autosync is skipped.
                        int debugCount = TRDatabase.sharedInstance().countPendingDebugLogs();
                        if (debugCount > 0) {
                            Logger2.info(TRFramework.class, "needsToSync", "There are " + debugCount + " pending debug log records, shouldAutosync = YES");
                            return true;
                        }
                        else {
                            Logger2.info(TRFramework.class, "needsToSync", "Nothing to trigger an autosync, skipping.");
                            return false;
                        }
                    }
                }
            }
        }
    }

    /**
     * @deprecated use {@link #getBrokerCommSetupTimeout()}
     */
    @Deprecated
    public long getBluetoothTimeoutInterval() {
        // Same value as getBrokerCommSetupTimeout.
        return getBrokerCommSetupTimeout();
    }

    /**
     * Returns the broker communication setup timeout.
     *
     * @return the timeout in milliseconds
     */
    public long getBrokerCommSetupTimeout() {
        // newBrokerRequest uses this as connectionTimeout for each new session.
        return TRDatabase.sharedInstance().getBrokerCommSetupTimeout();
    }

    /**
     * @deprecated use {@link #setBrokerCommSetupTimeout(long)}
     */
    @Deprecated
    public void setBluetoothTimeoutInterval(long ms) {
        setBrokerCommSetupTimeout(ms);
    }

    /**
     * Sets the broker communication setup timeout.
     *
     * @param ms The timeout in milliseconds.
     */
    public void setBrokerCommSetupTimeout(long ms) {
        // Stored, so it outlives a framework reset of the instance but not of the database.
        TRDatabase.sharedInstance().setBrokerCommSetupTimeout(ms);
    }

    /**
     * Returns the BTLE message timeout.
     *
     * @return the timeout in milliseconds.
     */
    public int getBTLEMessageTimeoutInterval() {
        // Read from the stored settings on each call.
        return TRDatabase.sharedInstance().getBtleMessageTimeout();
    }

    /**
     * Set the BTLE message timeout in milliseconds.
     *
     * @param timeout The desired timeout.
     */
    public void setBTLEMessageTimeoutInterval(int timeout) {
        TRDatabase.sharedInstance().setBtleMessageTimeout(timeout);
    }

    /**
     * Stores the options even when null; only a non-null autosyncEnabled changes the stored
     * setting.
     */
    private void applyInitOptions(InitOptions initOptions) {
        this.initOptions = initOptions;
        if (initOptions != null) {
            // Written to the database, so the value persists after this instance; leaving it null
            // keeps the stored setting.
            if (initOptions.autosyncEnabled != null) {
                setAutosyncEnabled(initOptions.autosyncEnabled);
            }
        }
    }

    /**
     * Read from the database each time; shouldAutosync checks it first.
     */
    public boolean isAutosyncEnabled() {
        return TRDatabase.sharedInstance().getAutosyncEnabled();
    }

    public void setAutosyncEnabled(boolean isEnabled) {
        TRDatabase.sharedInstance().setAutosyncEnabled(isEnabled);
    }

    /**
     * @return true if the shared framework has passive scanning enabled.
     */
    public static boolean isPassiveScanningOnShared() {
        // False when no framework exists.
        TRFramework sharedInst = TRFramework.sharedInstance();
        return sharedInst != null && sharedInst.isPassiveScanningEnabled();
    }

    /**
     * @return true if passive scanning was enabled in the init options.
     */
    public boolean isPassiveScanningEnabled() {
        // All three parts must hold; a null Boolean counts as off and is never unboxed.
        return initOptions != null
                && initOptions.passiveScanningEnabled != null
                && initOptions.passiveScanningEnabled;
    }

    /**
     * One stage of installDevice. A step must call completionCb once, with null to continue or an
     * error to stop; a step that never calls it stalls the install.
     */
    public interface InstallStep {
        static void runStepSafely(InstallStep runnable,
                                  TRDeviceInstallRequest deviceInstallRequest,
                                  TRInstallProgressDelegate progressDelegate,
                                  TRErrorDelegate completionCb) {
            // An exception thrown synchronously by a step is logged here and reported to
            // completionCb as an error, which ends the step chain.
            try {
                runnable.runStep(deviceInstallRequest,
                        progressDelegate,
                        completionCb);
            }
            catch (Exception ex) {
                Logger2.error(InstallStep.class, "safeInvoke", ex);
                TRErrorDelegate.safeInvoke(completionCb, TRError.undefinedErrorWithCause("Caught exception in install step", ex));
            }
        }

        void runStep(TRDeviceInstallRequest deviceInstallRequest,
                     TRInstallProgressDelegate progressDelegate,
                     TRErrorDelegate completionCb);
    }

    /**
     * Completion of importFirmwareFile: a firmware set on success, or null with an error.
     */
    public interface DKImportFirmwareDelegate {
        private static void deliver(DKImportFirmwareDelegate delegate, TRFirmwareSet firmwareSet, TRError error) {
            delegate.onComplete(firmwareSet, error);
        }

        /**
         * Exceptions thrown while posting to the main thread are logged instead of propagating.
         */
        static void safeInvokeOnMainThread(DKImportFirmwareDelegate delegate, TRFirmwareSet firmwareSet, TRError error) {
            try {
                MainThreadRunner.runOnMainThread(() -> deliver(delegate, firmwareSet, error));
            }
            catch (Exception ex) {
                Logger2.error(TRErrorDelegate.class, "safeInvokeOnMainThread.DKImportFirmwareDelegate", ex);
            }
        }

        void onComplete(TRFirmwareSet firmwareSet, TRError error);
    }

    /**
     * Called on the main thread each time an install step changes the request's state.
     */
    public interface TRInstallProgressDelegate {
        void onInstallProgress(TRDeviceInstallRequest p0);

        private static void deliver(TRInstallProgressDelegate delegate, TRDeviceInstallRequest p0) {
            delegate.onInstallProgress(p0);
        }

        /**
         * Posts the progress callback to the main thread.
         */
        static void safeInvokeOnMainThread(TRInstallProgressDelegate delegate,
                                          TRDeviceInstallRequest p0) {
            MainThreadRunner.runOnMainThread(() -> deliver(delegate, p0));
        }
    }

    /**
     * Receives countAuthorizedDevices' result through LongResultTask.
     */
    public interface TRLongDelegate {
        void onComplete(Long value, TRError error);
    }

    /**
     * Receives the request and the final error of an install.
     */
    public interface TRInstallCompletionDelegate {
        void onInstallComplete(TRDeviceInstallRequest p0, TRError p1);

        private static void deliver(TRInstallCompletionDelegate delegate, TRDeviceInstallRequest p0, TRError p1) {
            delegate.onInstallComplete(p0, p1);
        }

        /**
         * Runs on the caller's thread; exceptions from the callback are logged instead of
         * propagating, so the chain's thread keeps going.
         */
        static void safeInvoke(TRInstallCompletionDelegate delegate,
                               TRDeviceInstallRequest p0,
                               TRError p1) {
            try {
                delegate.onInstallComplete(p0, p1);
            }
            catch (Exception ex) {
                Logger2.error(TRInstallProgressDelegate.class, "safeInvoke", ex);
            }
        }

        /**
         * Posts to the main thread; installDevice uses this for refusals and finishInstall for the
         * final result.
         */
        static void safeInvokeOnMainThread(TRInstallCompletionDelegate delegate,
                                     TRDeviceInstallRequest p0, TRError p1) {
            MainThreadRunner.runOnMainThread(() -> deliver(delegate, p0, p1));
        }
    }

    /**
     * Receives the payload request and its server result.
     */
    public interface TRPayloadCompletionDelegate {
        void onPayloadComplete(TRPayloadRequest p0, TRError p1);

        private static void deliver(TRPayloadCompletionDelegate delegate, TRPayloadRequest p0, TRError p1) {
            delegate.onPayloadComplete(p0, p1);
        }

        static void safeInvokeOnMainThread(TRPayloadCompletionDelegate delegate, TRPayloadRequest p0, TRError p1) {
            MainThreadRunner.runOnMainThread(() -> deliver(delegate, p0, p1));
        }
    }

    /**
     * Called on the main thread with the request on each state or progress change of a flash.
     */
    public interface TRFlashProgressDelegate {
        void onFlashProgress(TRDeviceFlashRequest p0);

        private static void deliver(TRFlashProgressDelegate delegate,TRDeviceFlashRequest p0) {
            delegate.onFlashProgress(p0);
        }

        static void safeInvokeOnMainThread(TRFlashProgressDelegate delegate,
                                           TRDeviceFlashRequest p0) {
            MainThreadRunner.runOnMainThread(() -> deliver(delegate, p0));
        }
    }

    /**
     * Receives the request and the final error, null on success, of a flash run.
     */
    public interface TRFlashCompletionDelegate {
        void onFlashComplete(TRDeviceFlashRequest p0, TRError p1);

        private static void deliver(TRFlashCompletionDelegate handler,
                                    TRDeviceFlashRequest flashRequest, TRError error) {
            handler.onFlashComplete(flashRequest, error);
        }

        static void safeInvokeOnMainThread(TRFlashCompletionDelegate handler,
                                           TRDeviceFlashRequest flashRequest, TRError error) {
            MainThreadRunner.runOnMainThread(() -> deliver(handler, flashRequest, error));
        }
    }

    //endregion

    //region Nested Static Types

    public interface TRDeviceListDelegate {
        void onComplete(ArrayList<TRDevice> p0, TRError p1);
    }

    public interface TRDeviceNameListDelegate {
        void onComplete(ArrayList<TRDeviceName> p0);
    }

    public interface TRFirmwareSetDelegate {
        void onComplete(ArrayList<TRFirmwareSet> p0);
    }

    public interface TROwnerListDelegate {
        void onComplete(ArrayList<TROwner> p0, TRError p1);
    }

    public interface TRDeviceActionDelegate {
        void onComplete(TRDevice p0, boolean p1, TRError p2);
    }

    public interface TRDeviceDelegate {
        void onComplete(TRDevice p0);
    }

    public interface DKOwnerPermissionListDelegate {
        void onComplete(ArrayList<DKOwnerPermission> p0);
    }

    public interface BluetoothStateWatcher {
        void onBluetoothStateChanged(Integer state);
    }

    /**
     * Completion with an error, null meaning success; the internal chains use it as their step
     * continuation.
     */
    public interface TRErrorDelegate {
        void onComplete(TRError p0);

        private static void deliver(TRErrorDelegate delegate, TRError p0) {
            delegate.onComplete(p0);
        }

        /**
         * Runs on the caller's thread and logs exceptions from the delegate, including the one a
         * null delegate causes.
         */
        static void safeInvoke(TRErrorDelegate delegate, TRError p0) {
            try {
                delegate.onComplete(p0);
            }
            catch (Exception ex) {
                Logger2.error(TRErrorDelegate.class, "safeInvoke", ex);
            }
        }

        /**
         * Posts to the main thread; exceptions from posting are logged.
         */
        static void safeInvokeOnMainThread(TRErrorDelegate delegate, TRError p0) {
            try {
                MainThreadRunner.runOnMainThread(() -> deliver(delegate, p0));
            }
            catch (Exception ex) {
                Logger2.error(TRErrorDelegate.class, "safeInvokeOnMainThread.TRErrorDelegate", ex);
            }
        }
    }

    /**
     * Receives the parsed meterings and the server error.
     */
    public interface TRMeteringDelegate {
        void onComplete(ArrayList<TRMetering> p0, TRError p1);

        private static void deliver(TRMeteringDelegate delegate,
                                    ArrayList p0, TRError p1) {
            delegate.onComplete(p0, p1);
        }

        static void safeInvokeOnMainThread(TRMeteringDelegate delegate,
                                     ArrayList<TRMetering> p0, TRError p1) {
            MainThreadRunner.runOnMainThread(() -> deliver(delegate, p0, p1));
        }
    }

    /**
     * A delegate for the callback when a read audit log operation is in progress, but not completed.
     */
    public interface DKReadAuditLogProgressDelegate {

        /**
         * The total audit log count has changed.
         *
         * @param auditLogCount The current cumulative audit log count.
         */
        void onTotalAuditLogReadChanged(int auditLogCount);

        private static void deliver(DKReadAuditLogProgressDelegate delegate,
                                    int p0) {
            delegate.onTotalAuditLogReadChanged(p0);
        }

        /**
         * Posts each new cumulative audit log count to the main thread.
         */
        static void safeInvokeOnMainThread(DKReadAuditLogProgressDelegate delegate, int p0) {
            MainThreadRunner.runOnMainThread(() -> deliver(delegate, p0));
        }
    }

    /**
     * Receives the single response object of an audit log read.
     */
    public interface DKReadAuditLogCompleteDelegate {

        /**
         * Provides response data after completing a read audit log operation.
         *
         * @param response The response object with all completion data.
         */
        void onComplete(DKReadAuditLogResponse response);

        private static void deliver(DKReadAuditLogCompleteDelegate completionCb,
                                    DKReadAuditLogResponse response) {
            completionCb.onComplete(response);
        }

        static void safeInvokeOnMainThread(DKReadAuditLogCompleteDelegate delegate,
                                           DKReadAuditLogResponse response) {
            MainThreadRunner.runOnMainThread(() -> deliver(delegate, response));
        }
    }

    /**
     * Receives the response of an RTC update.
     */
    public interface DKUpdateRtcCompleteDelegate {
        void onComplete(DKRemoteUpdateRtcResponse response);

        private static void deliver(DKUpdateRtcCompleteDelegate handler,
                                    DKRemoteUpdateRtcResponse response) {
            handler.onComplete(response);
        }

        static void safeInvokeOnMainThread(DKUpdateRtcCompleteDelegate handler,
                                     DKRemoteUpdateRtcResponse response) {
            MainThreadRunner.runOnMainThread(() -> deliver(handler, response));
        }
    }

    /**
     * Receives the server status, its JSON body and the measured round trip in milliseconds.
     */
    public interface TRPingDelegate {
        void onComplete(TRError error, JSONObject payload, long duration);
    }

    /**
     * Old callback form for config reads; readBrokerConfig adapts to it.
     */
    public interface TRReadBrokerConfigDelegate {
        void onComplete(TRBrokerConfig p0, TRError p1);
    }

    public interface DKPrimaryOpenDelegate {
        void onComplete(DKPrimaryOpenResponse response);
    }

    public interface DKSecondaryOpenDelegate {
        void onComplete(DKSecondaryOpenResponse response);
    }

    /**
     * Receives the response of a config write.
     */
    public interface DKWriteConfigDelegate {
        void onComplete(DKWriteConfigResponse response);

        private static void deliver(DKWriteConfigDelegate completionCb,
                                    DKWriteConfigResponse response) {
            completionCb.onComplete(response);
        }

        /**
         * Exceptions from posting are logged instead of propagating.
         */
        static void safeInvokeOnMainThread(DKWriteConfigDelegate completionCb,
                                     DKWriteConfigResponse response) {
            try {
                MainThreadRunner.runOnMainThread(() -> deliver(completionCb, response));
            }
            catch (Exception ex) {
                Logger2.error(TRErrorDelegate.class, "safeInvokeOnMainThread.DKWriteConfigDelegate", ex);
            }
        }
    }

    /**
     * Receives the response of a config read.
     */
    public interface DKReadConfigDelegate {
        void onComplete(DKReadConfigResponse response);

        private static void deliver(DKReadConfigDelegate completionCb,
                                    DKReadConfigResponse response) {
            completionCb.onComplete(response);
        }

        static void safeInvokeOnMainThread(DKReadConfigDelegate completionCb,
                                     DKReadConfigResponse response) {
            try {
                MainThreadRunner.runOnMainThread(() -> deliver(completionCb, response));
            }
            catch (Exception ex) {
                Logger2.error(TRErrorDelegate.class, "safeInvokeOnMainThread.DKReadConfigDelegate", ex);
            }
        }
    }

    /**
     * Fields are nullable Booleans so "not set" can be told apart from false; initFramework
     * accepts null for the whole object.
     */
    public static class InitOptions {
        /**
         * Whether autosync is enabled. If set, overwrites the value from {@link TRFramework#setAutosyncEnabled(boolean)}.
         */
        public Boolean autosyncEnabled;

        /**
         * Whether passive scanning is enabled.
         */
        public Boolean passiveScanningEnabled;
    }

    public static class Notifications {
        public static final String NEED_FRAMEWORK_INSTANCE = "com.onity.directkey.framework.notification.NEED_FRAMEWORK_INSTANCE";
    }

    /**
     * An inner class, so an anonymous subclass can report through this framework's notifyLong;
     * compute runs in doInBackground and the result is delivered from onPostExecute on the main
     * thread.
     */
    public abstract class LongResultTask extends AsyncTask {
        private TRLongDelegate delegate;

        /**
         * Runs compute, turning any exception into a Pair with a null value and an undefined
         * error.
         */
        public Pair runInBackground(TRLongDelegate... delegates) {
            // Only the first delegate is kept, so execute must be given at least one.
            delegate = delegates[0];
            Pair pair;
            try {
                pair = compute();
            }
            catch (Exception ex) {
                Logger2.logException(getClass(), "doInBackground", ex);
                TRError error = new TRError(TRFrameworkError.TRFrameworkErrorUndefined, ex);
                // The error wraps the exception; the value is null.
                pair = new Pair<>(null, error);
            }
            return pair;
        }

        /**
         * Casts the AsyncTask parameters back to delegates; countAuthorizedDevices passes a
         * TRLongDelegate array.
         */
        @Override
        public Object doInBackground(Object[] params) {
            return runInBackground((TRLongDelegate[]) params);
        }

        /**
         * onPostExecute runs on the main thread, so the delegate is called there.
         */
        @Override
        public void onPostExecute(Object result) {
            deliverResult((Pair) result);
        }

        /**
         * Splits the pair into value and error; a null pair reports null for both.
         */
        public void deliverResult(Pair pair) {
            if (pair != null) {
                notifyLong((Long) pair.first, (TRError) pair.second, delegate);
            }
            else {
                notifyLong(null, null, delegate);
            }
        }

        public abstract Pair compute();
    }

    /**
     * Like LongResultTask but static, since notifyDeviceList is static; compute runs in the
     * background and the list reaches the delegate on the main thread.
     */
    public abstract static class DeviceListTask extends AsyncTask {
        private TRDeviceListDelegate delegate;

        /**
         * Keeps the first delegate, then runs compute.
         */
        public ArrayList runInBackground(TRDeviceListDelegate... delegates) {
            delegate = delegates[0];
            ArrayList list;
            try {
                list = compute();
            }
            catch (Exception ex) {
                Logger2.logException(getClass(), "doInBackground", ex);
                // A failed compute gives a null list, and the delegate then gets null for both
                // list and error.
                list = null;
            }
            return list;
        }

        @Override
        public Object doInBackground(Object[] params) {
            return runInBackground((TRDeviceListDelegate[]) params);
        }

        @Override
        public void onPostExecute(Object result) {
            deliverResult((ArrayList) result);
        }

        /**
         * The error argument is always null here.
         */
        public void deliverResult(ArrayList list) {
            notifyDeviceList(list, null, delegate);
        }

        /**
         * Implemented by listAuthorizedDevices to build devices from cookies.
         */
        public abstract ArrayList compute();
    }

    /**
     * Whether the sync server supports the given feature.
     */
    public boolean hasFeature(TRFeature feature) {
        // Compares the stored server API version with each feature's minimum. With version 2,
        // GeolocationSync, BeaconLogging and PublicKeys are true and BinaryFirmwareSets and
        // AuthToken false.
        TRDatabase db = TRDatabase.sharedInstance();
        int serverApi = db.getServerApiVersion();
        // Features not listed fall to default and are reported unsupported.
        switch (feature) {
            case GeolocationSync:
            case BeaconLogging:
                return serverApi >= 1;
            case PublicKeys:
                return serverApi >= 2;
            case BinaryFirmwareSets:
                return serverApi >= 3;
            case AuthToken:
                return serverApi >= 4;
            default:
                return false;
        }
    }

    /**
     * Get the API version supported by the current syncing server.
     */
    public int serverApiVersion() {
        // Read from the database, so it reflects the last value stored from the server.
        TRDatabase db = TRDatabase.sharedInstance();
        return db.getServerApiVersion();
    }

    /**
     * @return Whether the specified feature is supported by the server of the shared framework.
     */
    public static boolean supportsFeature(TRFeature feature) {
        // False when no framework exists.
        TRFramework sharedInst = TRFramework.sharedInstance();
        if (sharedInst != null) {
            return sharedInst.hasFeature(feature);
        }
        else {
            return false;
        }
    }

    /**
     * Whether installer mode is enabled.
     */
    public boolean isInstallerModeEnabled() {
        // One stored flag gates flashing, installs, payloads, device name and firmware set lists.
        TRDatabase db = TRDatabase.sharedInstance();
        return db.isPinCodeReleaseShackleEnabled();
    }

    //endregion

    //region Sync Processes

    public TRSyncRequest getActiveSyncRequest() {
        // Null when no sync runs.
        return activeSyncRequest;
    }

    /**
     * Request a sync with the server.
     *
     * @param request the sync request.
     */
    public void requestSyncWithServer(final TRSyncRequest request) {
        // Provider and begin time are set before the checks, so refused requests still carry begin
        // and end times.
        request.setGeoLocationProvider(getSyncGeoLocationProvider());
        request.setSyncBeginTime(System.currentTimeMillis());

        // A refused request is reported through its own completion callback on the main thread.
        if (!TRDatabase.sharedInstance().hasClientBeenAuthorized()) {
            TRError error = new TRError(TRFrameworkError.TRFrameworkErrorApiNotInitialized);
            request.setSyncEndTime(System.currentTimeMillis());
            notifyErrorDelegate(error, request.getSyncCompletedCallback());
            return;
        }
        else if (activeSyncRequest != null) {
            TRError error = new TRError(TRFrameworkError.TRFrameworkErrorSyncActive);
            request.setSyncEndTime(System.currentTimeMillis());
            notifyErrorDelegate(error, request.getSyncCompletedCallback());
            return;
        }

        // Start time for the elapsed log written when the sync completes.
        final long startTime = System.currentTimeMillis();
        // Set before startSync so other operations see the sync as running for its whole length.
        activeSyncRequest = request;
        // Anonymous callback run when the server finishes the sync, successfully or not.
        TRServer.getInstance().startSync(request, new TRErrorDelegate() {
            @Override
            public void onComplete(TRError error) {
                // Cleared first, so the completion callback and anything it triggers can start a
                // new sync.
                activeSyncRequest = null;

                boolean checkTOP = request.includesCredentials();

                // When authorization is revoked or the serial number is disabled, stored
                // authorization cookies are deleted and the scanner and credential cache reload
                // without them.
                if (error != null && (TRError.isAuthorizationInvalidated(error) || TRError.isSerialNumberDisabled(error))) {
                    TRDatabase.sharedInstance().deleteAuthorizationCookies();
                    deviceScanner.reloadCredentials();
                    TRDatabase.sharedInstance().setLastCredentialSyncTime(System.currentTimeMillis());
                    CredentialCache.getInstance().preload();
                }
                else if (checkTOP) {
                    // A sync that included credentials reloads the scanner and cache and records
                    // the sync time for needsToSync.
                    deviceScanner.reloadCredentials();
                    TRDatabase.sharedInstance().setLastCredentialSyncTime(System.currentTimeMillis());
                    CredentialCache.getInstance().preload();
                }

                Logger2.logElapsed(getClass(), startTime, "executeSync");

                // End time is set before the duration is logged, so getSyncDuration covers the
                // full sync.
                request.setSyncEndTime(System.currentTimeMillis());
                Logger2.info(getClass(), "requestSyncWithServer", "Sync took: " + request.getSyncDuration());

                // Reported on the main thread through notifyErrorDelegate.
                notifyErrorDelegate(error, request.getSyncCompletedCallback());
            }
        });
    }

    //endregion

    //region Client Data Methods

    /**
     * Count the number of device authorization cookies.
     */
    public void countAuthorizedDevices(TRLongDelegate callback) {
        // The count runs in a background task and the callback runs from onPostExecute.
        new LongResultTask() {
            @Override
            public Pair compute() {
                // The count never fails with an error here; exceptions become an undefined error
                // in runInBackground.
                return new Pair<>(Long.valueOf(TRDatabase.sharedInstance().countDeviceAuthorizationCookies()), null);
            }
        }.execute(new TRLongDelegate[]{callback});
    }

    public void listAuthorizedDevices(TRDeviceListDelegate delegate) {
        // Passes -1 for both offset and limit.
        listAuthorizedDevices(-1L, -1L, delegate);
    }

    public void listAuthorizedDevices(long offset, long limit, TRDeviceListDelegate delegate) {
        // Builds the list in a background task; the delegate gets it on the main thread.
        new DeviceListTask() {
            @Override
            public ArrayList compute() {
                ArrayList list = new ArrayList<>();
                for (CookieRecord cookie : TRDatabase.sharedInstance().listDeviceAuthorizationCookies(offset, limit)) {
                    TRDevice device = new TRDevice();
                    // Each device is built from the cookie alone, with no advertisement.
                    device.updateFromDiscovery(null, cookie, null);
                    list.add(device);
                }
                return list;
            }
        }.execute(new TRDeviceListDelegate[]{delegate});
    }

    /**
     * Runs on the caller's thread and calls the delegate directly, unlike the task-based list
     * methods.
     */
    public void listOwners(TROwnerListDelegate delegate) {
        // The error is always null here.
        ArrayList list = new ArrayList<>();
        for (OwnerRecord owner : TRDatabase.sharedInstance().listAllOwnerData()) {
            list.add(new TROwner(owner));
        }
        notifyOwnerList(list, null, delegate);
    }

    /**
     * Passes -1 for both offset and limit and calls the delegate on the caller's thread.
     */
    public void listOwnerPermissions(DKOwnerPermissionListDelegate delegate) {
        ArrayList list = new ArrayList<>();
        for (CookieRecord cookie : TRDatabase.sharedInstance().listOwnerAuthorizationCookies(-1L, -1L)) {
            list.add(new DKOwnerPermission(cookie));
        }
        notifyOwnerPermissionList(list, delegate);
    }

    public void listDeviceNames(TROwner owner, TRDeviceNameListDelegate delegate) {
        // Outside installer mode an empty list is delivered at once on the caller's thread.
        if (!isInstallerModeEnabled()) {
            notifyDeviceNameList(new ArrayList(), delegate);
            return;
        }

        // Otherwise the lookup runs in the background, and the delegate is called on that
        // background thread.
        MainThreadRunner.runInBackground(() -> loadDeviceNames(owner, delegate));
    }

    /**
     * Joins device names with the access start of the cookie carrying that name.
     */
    private static void loadDeviceNames(TROwner owner, TRDeviceNameListDelegate delegate) {
        ArrayList<CookieRecord> cookies = TRDatabase.sharedInstance().listAllCookiesWithDeviceNames();
        // If two cookies carry the same name, the later one in the list wins; names with no cookie
        // get a null timestamp.
        HashMap timestamps = new HashMap<>();
        for (CookieRecord cookie : cookies) {
            timestamps.put(cookie.getDeviceName(), cookie.getAccessStart());
        }

        ArrayList<TRDeviceName> names = TRDatabase.sharedInstance().listDeviceNames(owner);
        for (TRDeviceName name : names) {
            name.setOwner(owner);
            // The cast is needed because the map is declared without types.
            name.setTimestamp((Long) timestamps.get(name.getDeviceName()));
        }

        notifyDeviceNameList(names, delegate);
    }

    public void listFirmwareSets(TRFirmwareSetDelegate delegate) {
        listFirmwareSets(null, delegate);
    }

    /**
     * A null product code comes from the one-argument overload.
     */
    public void listFirmwareSets(String productCode, TRFirmwareSetDelegate delegate) {
        if (!isInstallerModeEnabled()) {
            notifyFirmwareSetList(new ArrayList(), delegate);
            return;
        }

        // The delegate runs on the background thread, as for device names.
        MainThreadRunner.runInBackground(() -> loadFirmwareSets(productCode, delegate));
    }

    private static void loadFirmwareSets(String productCode, TRFirmwareSetDelegate delegate) {
        notifyFirmwareSetList(TRDatabase.sharedInstance().listFirmwareSets(productCode), delegate);
    }

    /**
     * Every step runs in the background; each result is posted to the main thread.
     */
    public void importFirmwareFile(Uri uri, String productCode, DKImportFirmwareDelegate delegate) {
        MainThreadRunner.runInBackground(() -> importFirmwareInBackground(productCode, delegate, uri));
    }

    private void importFirmwareInBackground(String productCode, DKImportFirmwareDelegate delegate, Uri uri) {
        // Checks run in order: blank code, non-hex code, a file already imported, then parsing.
        if (TextUtils2.isBlank(productCode)) {
            DKImportFirmwareDelegate.safeInvokeOnMainThread(delegate, null,
                    TRError.invalidApiCall("importFirmwareFile", "Product code is blank"));
            return;
        }

        // The product code must parse as hexadecimal text.
        if (!TextUtils2.isParsableHex(productCode)) {
            DKImportFirmwareDelegate.safeInvokeOnMainThread(delegate, null,
                    TRError.invalidApiCall("importFirmwareFile", "Product code is not a valid hex string"));
            return;
        }

        // The file hash identifies an import, so the same file is refused a second time.
        String fileHash = UriUtils.computeHash(appContext, uri);
        if (TRDatabase.sharedInstance().doesFirmwareSetExist(fileHash)) {
            DKImportFirmwareDelegate.safeInvokeOnMainThread(delegate, null,
                    TRError.invalidApiCall("importFirmwareFile", "Firmware file already imported"));
            return;
        }

        // A file that cannot be parsed yields null and an error.
        FirmwareSetData firmwareSet = FirmwareSetData.fromUri(appContext, uri);
        if (firmwareSet == null) {
            DKImportFirmwareDelegate.safeInvokeOnMainThread(delegate, null, TRError.undefinedErrorMessage("Failed to import firmware set"));
            return;
        }

        // The product code is stored with the set before it is added to the database.
        firmwareSet.setProduct(productCode);
        TRDatabase.sharedInstance().addFirmwareSet(firmwareSet);
        DKImportFirmwareDelegate.safeInvokeOnMainThread(delegate, new TRFirmwareSet(firmwareSet), null);
    }

    public void deleteFirmwareSet(TRFirmwareSet firmwareSet, TRErrorDelegate delegate) {
        MainThreadRunner.runInBackground(() -> deleteFirmwareSetInBackground(firmwareSet, delegate));
    }

    // Only firmware sets imported from a file can be deleted
    private static void deleteFirmwareSetInBackground(TRFirmwareSet firmwareSet, TRErrorDelegate delegate) {
        String fileHash = firmwareSet.fileHash;
        // A null or empty hash is refused with an error.
        if (fileHash != null && !fileHash.isEmpty()) {
            TRDatabase.sharedInstance().removeFirmwareSet(firmwareSet);
            TRErrorDelegate.safeInvokeOnMainThread(delegate, null);
            return;
        }

        TRErrorDelegate.safeInvokeOnMainThread(delegate,
                TRError.invalidApiCall("deleteFirmwareSet", "Cannot delete firmware sets from server"));
    }

    /**
     * Resets the whole database, which covers more than removeCredentials does.
     */
    public void removeAuthorizations(TRErrorDelegate delegate) {
        MainThreadRunner.runInBackground(() -> resetDatabaseInBackground(delegate));
    }

    private void resetDatabaseInBackground(TRErrorDelegate delegate) {
        // The scanner's state is reset after the database change.
        TRDatabase.sharedInstance().resetDatabase();
        deviceScanner.resetScanState();
        TRErrorDelegate.safeInvokeOnMainThread(delegate, null);
    }

    /**
     * Deletes only authorization cookies, then resets scanner state.
     */
    public void removeCredentials(TRErrorDelegate delegate) {
        MainThreadRunner.runInBackground(() -> deleteCredentialsInBackground(delegate));
    }

    private void deleteCredentialsInBackground(TRErrorDelegate delegate) {
        // Same deletion the sync completion uses when authorization is revoked.
        TRDatabase.sharedInstance().deleteAuthorizationCookies();
        deviceScanner.resetScanState();
        TRErrorDelegate.safeInvokeOnMainThread(delegate, null);
    }

    /**
     * Only one watcher is kept; a new registration replaces the previous one.
     */
    public void registerForBluetoothStateChanges(BluetoothStateWatcher watcher) {
        // The previous listener is removed before a new one is added.
        BluetoothStateMonitor.ScanCallback2 previousListener = bluetoothStateListener;
        if (previousListener != null) {
            bluetoothStateMonitor.removeListener(previousListener);
        }

        // A null watcher only removes the previous listener.
        if (watcher != null) {
            bluetoothStateListener = (state) -> watcher.onBluetoothStateChanged(state);
            bluetoothStateMonitor.addListener(bluetoothStateListener);
        }
    }

    /**
     * Return the end date of the local device credential.
     *
     * @return the end date, or null if there is none.
     */
    public Long getLocalDeviceCredentialEndDate() {
        // Taken from the first config cookie; null when no such cookie exists or it has no end.
        TRDatabase db = TRDatabase.sharedInstance();
        CookieRecord firstConfigCookie = db.getFirstConfigCookie();
        if (firstConfigCookie != null) {
            Long value = firstConfigCookie.getAccessEnd();
            if (value != null) {
                return value;
            }
        }

        return null;
    }

    /**
     * Return the start date of the local device credential.
     *
     * @return the start date, or null if there is none.
     */
    public Long getLocalDeviceCredentialStartDate() {
        // Taken from the first config cookie; null when no such cookie exists or it has no start.
        TRDatabase db = TRDatabase.sharedInstance();
        CookieRecord firstConfigCookie = db.getFirstConfigCookie();
        if (firstConfigCookie != null) {
            Long value = firstConfigCookie.getAccessStart();
            if (value != null) {
                return value;
            }
        }

        return null;
    }

    /**
     * Get the local device's owner.
     */
    public TROwner getLocalDeviceOwner() {
        // Read from the database each call.
        TRDatabase db = TRDatabase.sharedInstance();
        return db.getLocalDeviceOwner();
    }

    /**
     * Get the local device's system code as a hex string.
     */
    public String getLocalDeviceSystemCode() {
        // Formatted as hex by the database.
        TRDatabase db = TRDatabase.sharedInstance();
        return db.getKeyholderSystemCodeAsHexString();
    }

    /**
     * Get the local device serial number. Returns null if the serial number is zero.
     *
     * @return The local device serial number.
     */
    public String getLocalDeviceSerialNumber() {
        TRDatabase db = TRDatabase.sharedInstance();
        long serialNumber = db.getKeySerialNumber();
        // Zero counts as no serial number; for example 4294967295 becomes "4294967295".
        if (serialNumber != 0) {
            return String.valueOf(serialNumber);
        }
        else {
            return null;
        }
    }

    /**
     * Obtain the default inventory server URL.
     */
    public String getDefaultInventoryUrl() {
        return "service.example";
    }

    /**
     * Sets the URL used for inventory management.
     */
    public void setInventoryUrl(String url) {
        // Stored in the database.
        TRDatabase db = TRDatabase.sharedInstance();
        db.saveInventoryDns(url);
    }

    /**
     * The URL used for inventory management.
     */
    public String getInventoryUrl() {
        TRDatabase db = TRDatabase.sharedInstance();
        return db.getInventoryDns();
    }

    /**
     * Returns the URL used for syncing.
     */
    public String getSyncUrl() {
        TRDatabase db = TRDatabase.sharedInstance();
        return ValueDefaults.stringOrEmpty(db.getDns());
    }

    /**
     * newBrokerRequest copies this into maxRetries for each new session.
     */
    public int getInvalidFrameAckLimit() {
        TRDatabase db = TRDatabase.sharedInstance();
        return db.getInvalidFrameAckLimit();
    }

    public void setInvalidFrameAckLimit(int retries) {
        TRDatabase db = TRDatabase.sharedInstance();
        db.setInvalidFrameAckLimit(retries);
    }

    /**
     * The time to sleep after connecting to a broker.
     */
    public int getBrokerPostConnectSleepTime() {
        // newBrokerRequest copies this into postConnectDelay for each new session.
        TRDatabase db = TRDatabase.sharedInstance();
        return db.getBtlePostConnectSleep();
    }

    /**
     * Sets the time to sleep after connecting to a broker.
     */
    public void setBrokerPostConnectSleepTime(int milliseconds) {
        TRDatabase db = TRDatabase.sharedInstance();
        db.setBtlePostConnectSleep(milliseconds);
    }

    /**
     * Returns the broker connect timeout.
     */
    public long getBrokerConnectTimeout() {
        // newBrokerRequest copies this into bleTimeout for each new session.
        TRDatabase db = TRDatabase.sharedInstance();
        return db.getBrokerConnectTimeout();

    }

    /**
     * Sets the number of broker connect attempts.
     */
    public void setBrokerConnectAttempts(int attempts) {
        TRDatabase db = TRDatabase.sharedInstance();
        db.setBrokerConnectAttempts(attempts);
    }

    /**
     * Returns the number of broker connect attempts.
     */
    public int getBrokerConnectAttempts() {
        // newBrokerRequest copies this into connectionAttempts for each new session.
        TRDatabase db = TRDatabase.sharedInstance();
        return db.getBrokerConnectAttempts();

    }

    /**
     * Sets the broker connect timeout.
     */
    public void setBrokerConnectTimeout(long milliseconds) {
        TRDatabase db = TRDatabase.sharedInstance();
        db.setBrokerConnectTimeout(milliseconds);
    }

    /**
     * The credential sync frequency in minutes.
     */
    public int getCredentialSyncFrequency() {
        // needsToSync multiplies this by 60 * 1000 for its credential age limit.
        return TRDatabase.sharedInstance().getCredentialSyncFrequency();
    }

    /**
     * Applies from the next needsToSync check on.
     */
    public void setCredentialSyncFrequency(int minutes) {
        TRDatabase.sharedInstance().setCredentialSyncFrequency(minutes);
    }

    /**
     * Read from the database each call.
     */
    public long getSyncTimeoutInterval() {
        return TRDatabase.sharedInstance().getSyncTimeout();
    }

    public void setSyncTimeoutInterval(long timeout) {
        TRDatabase.sharedInstance().setSyncTimeout(timeout);
    }

    /**
     * Returns the delay used for autosync when no device is found while scanning.
     */
    public int getNoDeviceOnScanSyncDelay() {
        // startDiscovery copies this into each discovery request as noDeviceSyncDelay.
        return TRDatabase.sharedInstance().getNoDeviceOnScanSyncDelay();
    }

    /**
     * Sets the delay used for autosync when no device is found while scanning.
     */
    public void setNoDeviceOnScanSyncDelay(int delay) {
        TRDatabase.sharedInstance().setNoDeviceOnScanSyncDelay(delay);
    }

    //endregion

    //region Beacon Log Management

    /**
     * Return the total number of stored beacon logs.
     *
     * @return total beacon log count
     */
    public int countBeaconLogs() {
        // Times the count query and logs the elapsed milliseconds.
        long start = System.currentTimeMillis();
        TRDatabase db = TRDatabase.sharedInstance();
        int size = db.countRecordsInTable("tr_beacon", "");
        long delta = System.currentTimeMillis() - start;
        Logger2.info(TRFramework.class, "countBeaconLogs", "BeaconLogCount: " + size + ", Took " + delta + " millis to query.");
        return size;
    }

    /**
     * Converts each stored record to a TRBeacon in list order.
     */
    public ArrayList<TRBeacon> listBeacons(long offset, long limit) {
        ArrayList<TRBeacon> logEntries = new ArrayList<>();
        long start = System.currentTimeMillis();
        TRDatabase db = TRDatabase.sharedInstance();
        ArrayList beacons = db.listBeacons(offset, limit);
        for (int i = 0; i < beacons.size(); i++) {
            // Each record is cast from the untyped list.
            BeaconRecord record = (BeaconRecord) beacons.get(i);
            logEntries.add(record.toTRBeacon());
        }

        return logEntries;
    }

    /**
     * Clear stored beacon log data.
     */
    public void clearBeaconLog() {
        // Clears the stored beacon log.
        TRDatabase db = TRDatabase.sharedInstance();
        db.clearBeaconLog();
    }

    //endregion

    //region Metadata (Custom Data)

    /**
     * Sets meta data for this client install.
     */
    public void setClientMetaDataValue(String key, String value) {
        // Stored in the database, so values persist across framework instances until cleared.
        TRDatabase db = TRDatabase.sharedInstance();
        db.setClientMetaDataValue(key, value);
    }

    /**
     * Retrieves a previously stored meta data value.
     */
    public String getClientMetaDataValue(String key) {
        TRDatabase db = TRDatabase.sharedInstance();
        return db.getClientMetaDataValue(key);
    }

    /**
     * Clears a meta data key/value pair.
     *
     * @param key the key to clear.
     */
    public void clearClientMetaDataValue(String key) {
        TRDatabase db = TRDatabase.sharedInstance();
        db.clearClientMetaDataValue(key);
    }

    /**
     * Clears all meta data on this client.
     */
    public void clearClientMetaData() {
        TRDatabase db = TRDatabase.sharedInstance();
        db.clearClientMetaData();
    }

    /**
     * Returns all k/v pairs set by {@link #setClientMetaDataValue(String, String)}.
     */
    public HashMap<String, String> getAllClientMetaData() {
        // Returned from the database directly.
        TRDatabase db = TRDatabase.sharedInstance();
        return db.getAllClientMetaData();
    }

    //endregion

    //region Metering Data

    /**
     * Lists the meterings from the server.
     */
    public void listMeterings(TRMeteringDelegate handler) {
        // deliverMeterings turns the server result into the callback arguments.
        TRServer.getInstance().fetchMetering((error, result) -> deliverMeterings(handler, error, result));
    }

    /**
     * Parses the JSON array into meterings on success; on error the callback gets an empty list.
     */
    private static void deliverMeterings(TRMeteringDelegate handler, TRError error, Object result) {
        ArrayList<TRMetering> list = new ArrayList<>();
        // On success the result must be a JSONArray, since it is cast before parsing.
        if (error == null) {
            TRMeteringDelegate.safeInvokeOnMainThread(handler,
                    JsonUtils.parseList(TRMetering.class, JsonUtils.toObjectList((JSONArray) result)), null);
        }
        else {
            TRMeteringDelegate.safeInvokeOnMainThread(handler, list, error);
        }
    }

    //endregion

    //region Power Management

    /**
     * Power cycles Bluetooth.
     */
    public void powerCycleBluetooth(DKBoolDelegate whenComplete) {
        // Exceptions thrown while starting are logged, and whenComplete is then never called.
        try {
            // The success flag is posted to the main thread.
            bluetoothPowerManager.powerCycleBluetooth((success) -> deliverBoolLater(whenComplete, success));
        }
        catch (Exception ex) {
            Logger2.error(TRFramework.class, "powerCycleBluetooth", "", ex);
        }
    }

    /**
     * Posts the flag to the main thread.
     */
    private static void deliverBoolLater(DKBoolDelegate whenComplete, boolean success) {
        MainThreadRunner.runOnMainThread(() -> deliverBool(whenComplete, success));
    }

    private static void deliverBool(DKBoolDelegate whenComplete, boolean success) {
        whenComplete.onComplete(success);
    }

    //endregion

    //region Server Status

    /**
     * Pings the server and reports the round trip duration.
     */
    public void pingServer(TRPingDelegate whenDone) {
        // Taken before the request, so the duration covers the full round trip up to the callback.
        long start = System.currentTimeMillis();
        // onPingResponse computes the duration when the response arrives.
        TRServer.getInstance().executeEKeyStatus((error, response) -> onPingResponse(start, whenDone, error, response));
    }

    /**
     * The duration is computed here, before posting to the main thread.
     */
    private void onPingResponse(long start, TRPingDelegate whenDone, TRError error, JSONObject response) {
        notifyPing(error, response, System.currentTimeMillis() - start, whenDone);
    }

    //endregion

    //region Auth Token

    /**
     * Requests a JWT auth token from the server.
     */
    public void getJwtAuthToken(final DKErrorStringDelegate completionCb) {
        // A running sync is refused first, then a server without the AuthToken feature.
        if (activeSyncRequest != null) {
            TRError error = new TRError(TRFrameworkError.TRFrameworkErrorSyncActive);
            DKErrorStringDelegate.safeNotifyOnMainThread(completionCb, error, null);
        }
        else if(!hasFeature(TRFeature.AuthToken)) {
            // The string argument is null in both refusals.
            DKErrorStringDelegate.safeNotifyOnMainThread(completionCb,
                    TRError.invalidApiCall("getJwtAuthToken", "Server does not support this feature"),
                    null);
        } else {
            // The delegate is passed through to the server call as is.
            TRServer.getInstance().fetchAuthToken(completionCb);
        }
    }

    //endregion

    //region Autosync trigger

    private void notifyAutosyncComplete(String trigger, TRError error) {
        // Logs the result of each autosync, including refused ones.
        String errorDescription = TextUtils2.toStringSafe(error);
        Logger2.info(TRFramework.class, "autosync", "Autosync complete: " + errorDescription);
        // Autosyncs refused because another sync was running are not broadcast.
        if (isNotSyncActiveError(error)) {
            Intent broadcastIntent = new Intent(TRFramework.AUTO_SYNC_NOTIFICATION);
            broadcastIntent.putExtra(TRFramework.AUTO_SYNC_EXTRA_ERROR, error);
            broadcastIntent.putExtra(TRFramework.AUTO_SYNC_EXTRA_TRIGGERED_FROM, trigger);
            // LocalBroadcastManager delivers only to receivers registered in this process.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(appContext).sendBroadcast(broadcastIntent);
        }
    }

    //endregion

    //region Delegate Notification

    private void notifyErrorDelegate(TRError error, TRErrorDelegate delegate) {
        // A null delegate is skipped; on the main thread the delegate runs at once, otherwise this
        // method re-posts itself and takes the first branch there.
        if (delegate != null) {
            try {
                // Compares the current thread's looper with the main looper.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    delegate.onComplete(error);
                }
                else {
                    // Posting instead of running here keeps the delegate on the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            notifyErrorDelegate(error, delegate);
                        }
                    });
                }
            }
            catch (Exception ex) {
                Logger2.logException(TRFramework.class, "notifyErrorDelegate", ex);
            }
        }
    }

    /**
     * Same main-thread pattern as notifyErrorDelegate, for ping results.
     */
    private void notifyPing(TRError error, JSONObject response, long duration, TRPingDelegate delegate) {
        if (delegate != null) {
            try {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    delegate.onComplete(error, response, duration);
                }
                else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            notifyPing(error, response, duration, delegate);
                        }
                    });
                }
            }
            catch (Exception ex) {
                Logger2.logException(TRFramework.class, "notifyErrorDelegate", ex);
            }
        }
    }

    /**
     * Runs on the caller's thread; DeviceListTask calls it from onPostExecute, which is the main
     * thread.
     */
    private static void notifyDeviceList(ArrayList list, TRError error, TRDeviceListDelegate delegate) {
        if (delegate != null) {
            try {
                delegate.onComplete(list, error);
            }
            catch (Exception ex) {
                Logger2.logException(TRFramework.class, "notifyDeviceListDelegate", ex);
            }
        }
    }

    /**
     * Runs on the caller's thread, which for loadDeviceNames is a background thread.
     */
    private static void notifyDeviceNameList(ArrayList list, TRDeviceNameListDelegate delegate) {
        if (delegate != null) {
            try {
                delegate.onComplete(list);
            }
            catch (Exception ex) {
                Logger2.logException(TRFramework.class, "notifyDeviceNameListDelegate", ex);
            }
        }
    }

    private static void notifyFirmwareSetList(ArrayList list, TRFirmwareSetDelegate delegate) {
        if (delegate != null) {
            try {
                delegate.onComplete(list);
            }
            catch (Exception ex) {
                Logger2.logException(TRFramework.class, "notifyFirmwareSetListDelegate", ex);
            }
        }
    }

    /**
     * Exceptions from the delegate are logged instead of propagating.
     */
    private void notifyOwnerList(ArrayList list, TRError error, TROwnerListDelegate delegate) {
        if (delegate != null) {
            try {
                delegate.onComplete(list, error);
            }
            catch (Exception ex) {
                Logger2.logException(TRFramework.class, "notifyOwnerListDelegate", ex);
            }
        }
    }

    private void notifyOwnerPermissionList(ArrayList list, DKOwnerPermissionListDelegate delegate) {
        if (delegate != null) {
            try {
                delegate.onComplete(list);
            }
            catch (Exception ex) {
                Logger2.logException(TRFramework.class, "notifyOwnerPermissionListDelegate", ex);
            }
        }
    }

    /**
     * LongResultTask calls it from onPostExecute, on the main thread.
     */
    private void notifyLong(Long value, TRError error, TRLongDelegate delegate) {
        if (delegate != null) {
            try {
                delegate.onComplete(value, error);
            }
            catch (Exception ex) {
                Logger2.logException(TRFramework.class, "notifyLongDelegate", ex);
            }
        }
    }

    //endregion


    //region Entry points of the callback adapters into the private steps above

    static void forwardRemoteError(TRFramework framework, TRError error, TRErrorDelegate delegate) { framework.notifyErrorDelegate(error, delegate); }
    /**
     * These package-private adapters take the framework or delegate as an argument and call the
     * matching private step, so other classes in the package can reach these steps.
     */
    static void forwardPingResponse(TRFramework framework, TRError error, JSONObject response, long startTime, TRPingDelegate delegate) { framework.notifyPing(error, response, System.currentTimeMillis() - startTime, delegate); }
    /**
     * Reports PostFlashDiscoveryFailed as the watchdog timer does.
     */
    static void forwardErrorTimer(TRFramework framework, TRErrorDelegate delegate, UUTimer timer, Object data) { framework.onFlashDiscoveryFailed(delegate, timer, data); }
    static void forwardPrimaryOpenResponse(DKPrimaryOpenDelegate delegate, DKPrimaryOpenResponse response) { deliverPrimaryOpen(delegate, response); }
    /**
     * The framework argument is not used; the install result mapping is static.
     */
    static void forwardInstallBrokerError(TRDeviceInstallRequest request, TRError error, TRErrorDelegate delegate, TRFramework framework) { recordInstallResult(request, delegate, error); }
    static void forwardPrimaryOpenAction(TRDeviceActionDelegate delegate, DKPrimaryOpenResponse response) { deliverDeviceAction(delegate, response.getDevice(), response.getError()); }
    static void handleMeteringResult(TRMeteringDelegate delegate, TRError error, Object result) { deliverMeterings(delegate, error, result); }
    static void forwardInstallReport(TRDeviceInstallRequest request, TRError error, TRErrorDelegate delegate, TRFramework framework) { framework.notifyErrorDelegate(error, delegate); }
    static void forwardWriteConfigResponse(TRFramework framework, TRErrorDelegate delegate, DKWriteConfigResponse response) { framework.forwardWriteConfigError(delegate, response); }
    static void forwardFlashConfigResult(TRErrorDelegate nextStep, TRDeviceFlashRequest request, TRFlashProgressDelegate progress, TRBrokerConfig config, TRError error, DKTracking tracking) { onFlashConfigWritten(nextStep, request, progress, config, error, tracking); }
    static void forwardSessionDevice(TRFramework framework, TRDeviceDelegate delegate, TRDevice device, TRBrokerSession session) { framework.onCancelComplete(delegate, device, session); }
    static void forwardFlashConfig(TRFramework framework, TRDeviceFlashRequest request, TRErrorDelegate nextStep, TRBrokerConfig config, TRError error, DKTracking tracking) { framework.prepareToFlash(request, nextStep, config, error, tracking); }
    static void runDiscoverySync(TRFramework framework) { framework.triggerDiscoveryStartedSync(); }
    static void OnForwardBoolResult(DKBoolDelegate delegate, boolean success) { deliverBoolLater(delegate, success); }
    static void forwardInstallTimed(TRFramework framework, ElapsedTimer timer, TRInstallCompletionDelegate delegate, TRDeviceInstallRequest request, TRDeviceInstallRequest completed, TRError error) { framework.finishInstall(timer, delegate, request, completed, error); }
    static DiscoveryScanner deviceScannerOf(TRFramework framework) { return framework.deviceScanner; }
    static void forwardPrimaryOpenResult(TRFramework framework, DKPrimaryOpenRequest request, ConnectionSettings settings, DKPrimaryOpenDelegate delegate, TRError error, TRDevice device, DKTracking tracking, ArrayList updates, boolean wasRunning) { framework.finishPrimaryOpen(request, settings, delegate, error, device, tracking, updates, wasRunning); }
    static void notifyDeviceAction(TRDeviceActionDelegate delegate, TRDevice device, TRError error) { deliverDeviceAction(delegate, device, error); }
    static void forwardAutosyncResult(TRFramework framework, String trigger, TRError error) { framework.notifyAutosyncComplete(trigger, error); }

    /** An open that failed on the lock's clock is retried after an RTC update. */
    static boolean isRetryableErrorOf(TRFramework framework, TRError error) {
        // A null error gives false; only TimeValidationFailed counts, and the framework argument
        // is not used.
        return error != null && error.getErrorCode() == TRFrameworkError.TRFrameworkErrorTimeValidationFailed;
    }

    //endregion
}
