/*
 * Wraps the Onity TR framework in a singleton that starts it with a per-install password,
 * authorizes the device with an auth code, syncs credentials with the server, scans for nearby
 * locks and opens them. OnityFramework reaches the framework through the onity getter, which
 * throws whenever TRFramework.sharedInstance() returns null, so initFramework or authorize has to
 * run first. FrameworkWrapper makes the actual framework calls, logs each one and, for most
 * callbacks, turns a TRError into a ZDKErrorType plus a message. Authorization retries after
 * removing stale authorizations and then runs a full sync. Scanning checks BLE, authorization and
 * lock count, then builds a discovery request whose delegate relays events to the scan listener
 * and whose quick-auth hook is decided by QuickAuthAllowance.
 */
package com.dortanex.sdk.keystore.onity

import android.content.Context
import com.brivono.fs.trframework.DKOperationAuthentication
import com.brivono.fs.trframework.DKPrimaryOpenRequest
import com.brivono.fs.trframework.DKPrimaryOpenResponse
import com.brivono.fs.trframework.TRDevice
import com.brivono.fs.trframework.TRDiscoveryRequest
import com.brivono.fs.trframework.TRError
import com.brivono.fs.trframework.TRFramework
import com.brivono.fs.trframework.TRFrameworkError
import com.brivono.fs.trframework.TRSyncRequest
import com.brivono.fs.trframework.TRSyncType
import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.internal.HelperLocator
import com.dortanex.sdk.internal.Utils
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.sdk.keystore.EventLogger
import com.dortanex.zdk.Key.OnScanListener.ScanInfoType
import com.dortanex.zdk.ZDKErrorType
import java.util.UUID

internal object OnityFramework {
    /**
     * Shared preferences file and entry that hold the password made by getFrameworkPassword;
     * changing either makes the next start generate and store a new password.
     */
    private const val DORTANEX_PREFERENCES_KEY = "Dortanex Preferences"
    private const val ONITY_FRAMEWORK_PASSWORD_KEY = "Onity Framework Password Key"

    /**
     * Discovery settings applied to every TRDiscoveryRequest built in createDiscoveryRequest; both
     * are handed to the framework unchanged.
     */
    private const val RSSI_FILTER_LEVEL = -80
    private const val RSSI_AVERAGE_PARAM = 0.75f

    /**
     * Serves both as the log tag and as the key under which initFramework registers this object
     * with HelperLocator.
     */
    private val className = OnityFramework::class.java.canonicalName

    /**
     * Ensure the Onity framework is initialized for the given keystore. Does nothing if the
     * framework is already initialized and the keystore is not pending setup.
     */
    @Synchronized
    private fun ensureFrameworkInitialized(context: Context, keystore: Key.Store) {
        // A keystore still pending setup goes through initialization even when a shared instance
        // already exists, so the skip below applies only to stores past setup.
        val isFrameworkInitialized = FrameworkWrapper.getOnityFrameworkInstance() != null
        val isKeyStorePendingSetup = keystore.state == Key.StoreState.PENDING_SETUP

        if (isFrameworkInitialized && !isKeyStorePendingSetup) {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_ONITY_INIT_FRAMEWORK_ALREADY_INITIALIZED")
            return
        }

        val applicationContext = context.applicationContext
        val frameworkInitOptions = OnityUtil.frameworkInitOptions(false)
        // The !! throws a NullPointerException if the context has no application context; the same
        // password is read back on every later run once stored.
        val frameworkPassword = getFrameworkPassword(applicationContext!!)
        var error = FrameworkWrapper.onityInitFramework(applicationContext, frameworkPassword, frameworkInitOptions)

        // On failure, reset the framework and try once more
        if (error != null) {
            // Second attempt: the shared framework is reset first, and if the reset itself fails
            // no second init is tried; that reset error has already been logged by
            // onityResetFramework. Example: init fails, reset succeeds, init fails again → the
            // error is logged here and the instance check below throws.
            error = FrameworkWrapper.onityResetFramework(applicationContext)
            if (error == null) {
                error = FrameworkWrapper.onityInitFramework(applicationContext, frameworkPassword, frameworkInitOptions)
                if (error != null) {
                    DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_CALL_ONITY_INIT_FRAMEWORK ${error.errorMessage}", error.exception, true)
                }
            }
        }

        // Throws if the framework could not be initialized
        FrameworkWrapper.getOnityFrameworkInstanceOrThrow()
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_ONITY_INIT_FRAMEWORK")
    }

    /**
     * Helper method, which gets the Onity framework password from shared preferences. If the
     * password is not present, we generate one and store it in the shared preferences.
     */
    private fun getFrameworkPassword(applicationContext: Context): String {
        // MODE_PRIVATE keeps the file to this app; apply() writes asynchronously, so later
        // getString calls in this process see the value at once while the disk write may finish
        // later.
        val prefs = applicationContext.getSharedPreferences(DORTANEX_PREFERENCES_KEY, Context.MODE_PRIVATE)
        val frameworkPassword = prefs.getString(ONITY_FRAMEWORK_PASSWORD_KEY, null)
        if (frameworkPassword != null) return frameworkPassword
        // Generated only when nothing is stored, so every later call returns this same string.
        val newFrameworkPassword = UUID.randomUUID().toString()
        prefs.edit().putString(ONITY_FRAMEWORK_PASSWORD_KEY, newFrameworkPassword).apply()
        return newFrameworkPassword
    }

    /**
     * Each access looks up the shared instance again and throws a RuntimeException when it is
     * null, so every method below that touches onity fails that way before setup.
     */
    val onity: TRFramework get() = FrameworkWrapper.getOnityFrameworkInstanceOrThrow()

    val isBTLESupported: Boolean
        get() {
            DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_CALL_IS_BLE_SUPPORTED")
            return onity.isBTLESupported
        }

    val localDeviceSerialNumber: String? get() = FrameworkWrapper.getLocalDeviceSerialNumber(onity)

    val syncUrl: String get() {
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_CALL_GET_SYNC_URL")
        return onity.syncUrl
    }

    fun needsAuthorizationWithServer(): Boolean {
        // Returns true when the local device serial number is empty according to Utils.isEmpty;
        // authorize, startScanning and SyncState all treat a non-empty serial as an existing
        // authorization.
        val syncedWithServer = Utils.isEmpty(FrameworkWrapper.getLocalDeviceSerialNumber(onity))
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_NEEDS_AUTHORIZATION Needs auth: $syncedWithServer")
        return syncedWithServer
    }

    // Registers this instance with the helper locator, initializing the framework on first use
    @Synchronized
    fun initFramework(context: Context, keystore: Key.Store): OnityFramework {
        // The lookup runs first, so a repeat call returns the registered object without touching
        // the framework; since OnityFramework is an object, that is this same instance.
        val registered = HelperLocator.fetch(className)
        if (registered is OnityFramework) {
            return registered
        }
        ensureFrameworkInitialized(context, keystore)
        // Registration happens only after ensureFrameworkInitialized returns, so an init that
        // throws leaves nothing registered and the next call tries again.
        HelperLocator.register(className, this, false)
        return this
    }

    fun authorize(
        context: Context,
        keystore: Key.Store,
        syncUrl: String,
        authCode: String,
        pinCode: String,
        completion: (error: ZDKErrorType?, errorMessage: String) -> Unit,
    ) {
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_ONITY_AUTHORIZE")
        // Repeated here so authorize works without a prior initFramework call, and so a keystore
        // pending setup is reinitialized before the code is applied.
        ensureFrameworkInitialized(context, keystore)

        // When a serial number already exists, the auth code, sync URL and PIN are ignored and
        // success is reported synchronously.
        if (needsAuthorizationWithServer()) {
            FrameworkWrapper.authorizeWithRecovery(onity, authCode, syncUrl, pinCode, completion)
        } else {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_ONITY_AUTHORIZE_SUCCESS")
            completion(null, "")
        }
    }

    fun removeAuthorizations(completion: (error: ZDKErrorType?, errorMessage: String) -> Unit) {
        FrameworkWrapper.removeAuthorizations(onity, completion)
    }

    fun requestSyncIfNeeded(
        force: Boolean,
        fullSync: Boolean,
        syncCallback: (error: ZDKErrorType?, errorMessage: String) -> Unit,
    ) {
        // The checkPrerequisites completion runs synchronously, or from the framework's callback
        // when it must count locks, and syncCallback follows on that same path. Example:
        // force=false, device up to date, five locks → ALREADY_AUTHORIZED → syncCallback(null, "")
        // with no sync.
        FrameworkWrapper.SyncState.checkPrerequisites(onity, force) { syncState ->
            if (syncState.shouldSync) {
                FrameworkWrapper.requestSync(onity, fullSync, syncCallback)
            } else {
                syncCallback(null, "")
            }
        }
    }

    fun listAuthorizedLocks(pinCode: String, completion: (locks: List<OnityLock>, error: ZDKErrorType?, errorMessage: String) -> Unit) {
        FrameworkWrapper.listAuthorizedLocks(onity, pinCode, completion)
    }

    fun startScanning(
        pinCode: String,
        listener: com.dortanex.zdk.Key.OnScanListener,
    ) {
        // Checks run in order: BLE support, server authorization, then the asynchronous lock
        // count; the first one that fails reports through onScanFailed and no discovery starts.
        if (!isBTLESupported) {
            listener.onScanFailed(ZDKErrorType.BLUETOOTH_ERROR)
            return
        }
        if (needsAuthorizationWithServer()) {
            listener.onScanFailed(ZDKErrorType.KEYSTORE_SETUP_ERROR)
            return
        }

        // countAuthorizedLocks delivers 0 when counting fails, so a counting error also ends in
        // KEYSTORE_SETUP_ERROR here.
        FrameworkWrapper.countAuthorizedLocks(onity) { count ->
            if (count <= 0) {
                DortanexLog.serverLog(className, DortanexLog.LogLevel.WARN, "WARN_ONITY_NEEDS_AUTHORIZATION: cannot start scan now")
                listener.onScanFailed(ZDKErrorType.KEYSTORE_SETUP_ERROR)
                return@countAuthorizedLocks
            }

            // Stop any active scan before starting a new one.
            FrameworkWrapper.stopScanning(onity)
            // A fresh request is built on each call, carrying the PIN used for quick
            // authentication and this listener as the target of all discovery events.
            val discoveryRequest = FrameworkWrapper.createDiscoveryRequest(pinCode, listener)
            FrameworkWrapper.startScanning(onity, discoveryRequest)
        }
    }

    fun stopScanning() {
        FrameworkWrapper.stopScanning(onity)
    }

    fun openLock(
        lock: OnityLock,
        pinCode: String,
        keyId: String,
        completion: (error: ZDKErrorType?) -> Unit,
    ) {
        FrameworkWrapper.openLock(onity, lock, pinCode, keyId, completion)
    }

    fun cancelRequest(lock: OnityLock, completion: () -> Unit) {
        // Cancellation is sent for the underlying TRDevice held by the OnityLock.
        FrameworkWrapper.cancelRequest(onity, lock.onityLock, completion)
    }

    /**
     * Wrapper around the calls to Onity's framework, logging each of them.
     */
    internal object FrameworkWrapper {
        /**
         * A null result is what ensureFrameworkInitialized reads as an uninitialized framework.
         */
        fun getOnityFrameworkInstance(): TRFramework? {
            return TRFramework.sharedInstance()
        }

        fun getOnityFrameworkInstanceOrThrow(): TRFramework {
            return getOnityFrameworkInstance()
                ?: run {
                    // Sent to the server log before the throw; the RuntimeException then
                    // propagates out of whichever public method touched onity.
                    val message = "ERROR_ONITY_CANNOT_ACCESS_FRAMEWORK"
                    DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, message, null, true)

                    throw RuntimeException("Unable to initialize or reset Onity framework; according to Onity's documentation, this cannot happen. Please restart reality or re-install application")
                }
        }

        /**
         * Decides whether a discovered lock may be authenticated right away, based on the scan
         * duration, the privacy deadbolt and the lock's signal strength.
         */
        enum class QuickAuthAllowance(val isQuickAuthAllowed: Boolean, val description: String) {
            /**
             * Only ALLOW carries true; the authenticate hook in createDiscoveryRequest reads just
             * isQuickAuthAllowed.
             */
            ALLOW(true, "Allow quick auth"),
            REJECT_TIMEOUT(false, "Scan has been ongoing for too long"),
            REJECT_PRIVACY_DEADBOLT(false, "Privacy deadbolt is set"),
            REJECT_ACCESS_CATEGORY(false, "Lock does not have correct access category"),
            REJECT_NO_SIGNAL(false, "No signal strength for lock"),
            REJECT_LOW_SIGNAL(false, "Signal strength too low"),
            ;

            companion object {
                private const val QUICK_CONNECT_ACCESS_CATEGORY = "guest"
                private const val QUICK_CONNECT_RSSI_THRESHOLD = -100
                /**
                 * The timeout is milliseconds since discoveryBeginTime; the RSSI threshold is
                 * compared with the lock's averaged RSSI.
                 */
                private const val QUICK_CONNECT_TIMEOUT = 60000L

                fun shouldQuickAuth(
                    discoveryRequest: TRDiscoveryRequest,
                    lock: TRDevice,
                ): QuickAuthAllowance {
                    val discoveryBeginTime = discoveryRequest.discoveryBeginTime
                    // Checks stop at the first match: timeout, deadbolt, missing RSSI, weak RSSI.
                    // Example: discovery began at 1000 ms and now is 62000 ms → 61000 > 60000 →
                    // REJECT_TIMEOUT even for a strong signal; at exactly 60000 ms elapsed the
                    // scan still passes this step.
                    val allowance = if (System.currentTimeMillis() - discoveryBeginTime > QUICK_CONNECT_TIMEOUT) {
                        REJECT_TIMEOUT
                    } else if (FrameworkWrapper.isOnityDeadboltSet(lock)) {
                        REJECT_PRIVACY_DEADBOLT
                    } else {
                        val onityAverageRssiValue = FrameworkWrapper.getOnityAverageRssiValue(lock)
                        // A null average yields REJECT_NO_SIGNAL; a value equal to the threshold
                        // passes, so an average of -100 gives ALLOW and -101 gives
                        // REJECT_LOW_SIGNAL.
                        if (onityAverageRssiValue == null) {
                            REJECT_NO_SIGNAL
                        } else if (onityAverageRssiValue < QUICK_CONNECT_RSSI_THRESHOLD) {
                            REJECT_LOW_SIGNAL
                        } else {
                            ALLOW
                        }
                    }
                    DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_ALLOW_QUICK_AUTH: $allowance")
                    return allowance
                }
            }
        }

        /**
         * Handles each setAuthorizationCode result: success runs a full sync, an invalidated
         * authorization with retries left removes authorizations and calls
         * authorizeWithRecoveryRecursive again, and any other error ends the chain.
         */
        private fun onAuthorizeRecursiveResult(
            onityFramework: TRFramework,
            remainingRetries: Int,
            completionHandler: (error: TRError?) -> Unit,
            authorizationCode: String,
            syncUrl: String,
            pinCode: String,
            error: TRError?,
        ) {
            // If we succeeded applying auth code to the TR framework then we've succeeded
            if (error == null) {
                // The sync error, if any, becomes the result of the whole authorization, so an
                // accepted code followed by a failed sync is still reported as a failure.
                DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_ONITY_SET_AUTHORIZATION_CODE")
                // Request a "full" sync
                requestSync(onityFramework, true) { syncError: TRError? ->
                    completionHandler(syncError)
                }
                return
            }

            val errorMessage = error.errorMessage
            val errorMessageFullLog = "ERROR_CALL_ONITY_SET_AUTHORIZATION_CODE $errorMessage"
            DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, errorMessageFullLog, null, true)

            // If the authorization was invalidated and we have retries left, we retry the
            // authorization flow after wiping existing authorizations.
            val authorizationWasInvalidated = error.errorCode === TRFrameworkError.TRFrameworkErrorAuthorizationInvalidated
            // Starting from 3, attempts run with 3, 2, 1 and 0 remaining, so up to four
            // setAuthorizationCode calls happen and the fourth invalidated error is forwarded. The
            // === compares the error code by reference identity.
            if (authorizationWasInvalidated && remainingRetries != 0) {
                DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_ONITY_REMOVE_AUTHORIZATIONS")
                onityFramework.removeAuthorizations { removeAuthorizationsResponseError ->
                    run {
                        // A failed removal stops the retry chain and reports the removal error
                        // instead of the earlier invalidated-authorization error.
                        if (removeAuthorizationsResponseError != null) {
                            val errorMessageRemove = removeAuthorizationsResponseError.errorMessage
                            val errorMessageFullLogRemove = "ERROR_CALL_ONITY_REMOVE_AUTHORIZATIONS $errorMessageRemove"
                            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, errorMessageFullLogRemove, null, true)
                            completionHandler(removeAuthorizationsResponseError)
                            return@removeAuthorizations
                        }
                        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_CALL_REMOVE_AUTHORIZATIONS_SUCCESS")
                        // Retry applying authorization
                        authorizeWithRecoveryRecursive(onityFramework, authorizationCode, syncUrl, pinCode, remainingRetries - 1, completionHandler)
                    }
                }
                // Returning here keeps the invalidated error from also reaching completionHandler;
                // the outcome of the retry arrives later through the removal callback.
                return
            }

            // Otherwise unrecognized error then forward it to calling scope
            completionHandler(error)
        }

        // Apply the authCode to the Onity TR Framework, removing existing authorizations and
        // retrying if the previous authorization was invalidated.
        fun authorizeWithRecovery(
            fw: TRFramework,
            authCode: String,
            syncUrl: String,
            pinCode: String,
            completion: (error: ZDKErrorType?, errorMessage: String) -> Unit,
        ) {
            // Note that we'll retry from scratch 3 times, if needed
            // this applies only for the 'invalid previous auth' case
            authorizeWithRecoveryRecursive(fw, authCode, syncUrl, pinCode, 3) { error ->
                if (error != null) {
                    // The TRError is converted only here, after the whole retry chain, into a
                    // ZDKErrorType and a readable message for the caller.
                    val errorMessage = OnityUtil.getErrorMessageFromTRError(error)
                    val errorMessageFullLog = "ERROR_ONITY_AUTHORIZE $errorMessage"
                    DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, errorMessageFullLog, error.exception, true)
                    completion(OnityUtil.zcpErrorFromErrorCode(error.errorCode), errorMessage)
                    return@authorizeWithRecoveryRecursive
                }
                DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_ONITY_AUTHORIZE_SUCCESS")
                completion(null, "")
            }
        }

        // Apply the authCode to the TR framework and retry if required
        fun authorizeWithRecoveryRecursive(
            fw: TRFramework,
            authCode: String,
            syncUrl: String,
            pinCode: String,
            attemptsRemaining: Int,
            completion: (error: TRError?) -> Unit,
        ) {
            // Each attempt sends the same code, URL and PIN; only attemptsRemaining changes
            // between calls.
            val infoMessage = "INFO_CALL_ONITY_SET_AUTHORIZATION_CODE $attemptsRemaining attempts remaining"
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, infoMessage)
            fw.setAuthorizationCode(authCode, syncUrl, pinCode) { error: TRError? ->
                onAuthorizeRecursiveResult(fw, attemptsRemaining, completion, authCode, syncUrl, pinCode, error)
            }
        }

        // Removes any previous authorizations associated with the device
        fun removeAuthorizations(
            fw: TRFramework,
            completion: (error: ZDKErrorType?, errorMessage: String) -> Unit,
        ) {
            // Unlike the removal inside the retry path, errors here are converted into a
            // ZDKErrorType and message before reaching completion.
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_CALL_REMOVE_AUTHORIZATION_CODE")
            fw.removeAuthorizations { removeAuthorizationsError ->
                run {
                    if (removeAuthorizationsError !== null) {
                        val errorMessage = OnityUtil.getErrorMessageFromTRError(removeAuthorizationsError)
                        val errorMessageFullLog = "ERROR_ONITY_CALL_RESET_AUTHORIZATIONS $errorMessage"
                        DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, errorMessageFullLog, removeAuthorizationsError.exception, true)
                        completion(
                            OnityUtil.zcpErrorFromErrorCode(removeAuthorizationsError.errorCode),
                            errorMessage,
                        )
                        return@removeAuthorizations
                    }
                    DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_CALL_REMOVE_AUTHORIZATIONS_SUCCESS")
                    completion(null, "")
                }
            }
        }

        fun requestSync(fw: TRFramework, fullSync: Boolean, syncCallback: (error: ZDKErrorType?, errorMessage: String) -> Unit) {
            // The explicit TRError? type on the lambda parameter selects the other requestSync
            // overload, so this call is a conversion step, not recursion.
            requestSync(fw, fullSync) { error: TRError? ->
                run {
                    if (error !== null) {
                        syncCallback(OnityUtil.zcpErrorFromErrorCode(error.errorCode), OnityUtil.getErrorMessageFromTRError(error))
                        return@requestSync
                    }
                    syncCallback(null, "")
                }
            }
        }

        // Forwards the request to the Onity framework
        fun requestSync(fw: TRFramework, fullSync: Boolean, syncCallback: (error: TRError?) -> Unit) {
            // Construct the sync request
            val syncType = if (fullSync) TRSyncType.TRSyncTypeFull else TRSyncType.TRSyncTypeActivity
            // Full sync when fullSync is true, activity sync otherwise; the authorization path
            // always passes true.
            val syncRequest = TRSyncRequest.requestWithSyncType(syncType)

            // Log the sync result and call back the completion handler which notifies client
            syncRequest.setSyncCompletedCallback { error ->
                run {
                    if (error !== null) {
                        DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_CALL_ONITY_REQUEST_SYNC_WITH_SERVER " + error.errorMessage, null, true)
                    } else {
                        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_ONITY_REQUEST_SYNC_WITH_SERVER")
                    }
                    syncCallback(error)
                }
            }

            // The completion callback was attached before the request is submitted, so whatever
            // result the framework reports reaches syncCallback.
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_ONITY_REQUEST_SYNC_WITH_SERVER")
            fw.requestSyncWithServer(syncRequest)
        }

        fun listAuthorizedLocks(fw: TRFramework, pinCode: String, completion: (locks: List<OnityLock>, error: ZDKErrorType?, errorMessage: String) -> Unit) {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_CALL_LIST_AUTHORIZED_LOCKS")

            // Locks are mapped before the error check, so on error the caller still gets whatever
            // devices the framework returned, or an empty list when the response is null.
            fw.listAuthorizedDevices { listAuthorizedDevicesResponse, listAuthorizedDevicesError ->
                val authorizedLocks = listAuthorizedDevicesResponse?.map {
                    OnityLock(it)
                } ?: listOf()

                if (listAuthorizedDevicesError != null) {
                    val errorMessage = listAuthorizedDevicesError.errorMessage
                    val errorMessageFullLog = "ERROR_ONITY_CALL_LIST_AUTHORIZED_LOCKS $errorMessage"
                    DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, errorMessageFullLog, listAuthorizedDevicesError.exception, true)
                    completion(authorizedLocks, OnityUtil.zcpErrorFromErrorCode(listAuthorizedDevicesError.errorCode), OnityUtil.getErrorMessageFromTRError(listAuthorizedDevicesError))
                } else {
                    // On success a null response is logged as 0 and delivered as an empty list.
                    val authorizedLocksCount = listAuthorizedDevicesResponse?.size ?: 0
                    DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_CALL_LIST_AUTHORIZED_LOCKS_SUCCESS Authorized locks: $authorizedLocksCount")
                    completion(authorizedLocks, null, "")
                }
            }
        }

        // Forwards the request to the Onity framework
        fun countAuthorizedLocks(fw: TRFramework, completion: (count: Long) -> Unit) {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_CALL_COUNT_AUTHORIZED_LOCKS")
            // Completion runs from each framework callback with the count, or 0 when it is null;
            // errors are logged but not passed on, so callers see a failed count as zero locks.
            fw.countAuthorizedDevices { authorizedDevicesCount, countAuthorizedDevicesError ->
                if (countAuthorizedDevicesError != null) {
                    val errorMessage = countAuthorizedDevicesError.errorMessage
                    val errorMessageFullLog = "ERROR_ONITY_CALL_LIST_AUTHORIZED_LOCKS $errorMessage"
                    DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, errorMessageFullLog, countAuthorizedDevicesError.exception)
                } else {
                    DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_CALL_COUNT_AUTHORIZED_LOCKS_SUCCESS Authorized locks: $authorizedDevicesCount")
                }
                // Forward the result of the operation to the calling scope
                completion(authorizedDevicesCount ?: 0L)
            }
        }

        fun isOnityDeadboltSet(lock: TRDevice): Boolean {
            // Read before logging; the log line records only that the call was made, not the
            // value.
            val deadboltSet = lock.isPrivacyDeadboltSet
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_CALL_IS_PRIVACY_DEADBOLT_SET")
            return deadboltSet
        }

        fun getOnityAccessCategory(lock: TRDevice): String? {
            val accessCategory: String = lock.accessCategory
            DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_CALL_GET_ACCESS_CATEGORY '$accessCategory'")
            return accessCategory
        }

        fun getOnityAverageRssiValue(lock: TRDevice): Int? {
            // A null here is what QuickAuthAllowance turns into REJECT_NO_SIGNAL.
            val averageRssiValue = lock.averageRssiValue
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_CALL_GET_AVERAGE_RSSI_VALUE $averageRssiValue")
            return averageRssiValue
        }

        fun getLocalDeviceSerialNumber(fw: TRFramework): String? {
            DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_CALL_GET_LOCAL_SERIAL")
            return fw.localDeviceSerialNumber
        }

        /**
         * Failures are logged and returned, not thrown; ensureFrameworkInitialized decides whether
         * to reset and try again.
         */
        fun onityInitFramework(applicationContext: Context, password: String, initOptions: TRFramework.InitOptions): TRError? {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_ONITY_INIT_FRAMEWORK")
            val error = TRFramework.initFramework(applicationContext, password, initOptions)
            if (error != null) {
                DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_ONITY_CALL_INIT_FRAMEWORK ${error.errorMessage}", error.exception, true)
            }
            return error
        }

        fun onityResetFramework(applicationContext: Context?): TRError? {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_CALL_RESET_FRAMEWORK")
            // On success ensureFrameworkInitialized follows with a second init using the same
            // password and options.
            val error = TRFramework.resetSharedFramework(applicationContext)
            if (error != null) {
                DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_ONITY_CALL_RESET_FRAMEWORK ${error.errorMessage}", error.exception, true)
            }
            return error
        }

        fun startScanning(fw: TRFramework, request: TRDiscoveryRequest) {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_ONITY_START_DISCOVERY")
            fw.startDiscovery(request)
        }

        fun stopScanning(fw: TRFramework) {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_CALL_STOP_DISCOVERY")
            fw.stopDiscovery()
        }

        fun createDiscoveryRequest(pinCode: String, completion: com.dortanex.zdk.Key.OnScanListener): TRDiscoveryRequest {
            // Each call returns a new request whose settings and delegates are all set before it
            // is returned, so startScanning hands startDiscovery a fully configured request.
            val discoveryRequest = TRDiscoveryRequest.discoveryRequest()
            discoveryRequest.setPinCodeForAuthentication(pinCode)
            discoveryRequest.setRssiAverageParam(RSSI_AVERAGE_PARAM)
            discoveryRequest.setRssiFilterLevel(RSSI_FILTER_LEVEL)
            // The hook receives the request and a lock and answers with QuickAuthAllowance's
            // verdict; the request is passed along so the timeout check can use its
            // discoveryBeginTime.
            discoveryRequest.setDeviceShouldAuthenticateDelegate { request, lock ->
                QuickAuthAllowance.shouldQuickAuth(request, lock).isQuickAuthAllowed
            }

            discoveryRequest.setDelegate(object : TRDiscoveryRequest.TRDiscoveryDelegate {
                override fun discoveryStarted() {
                    DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_SCAN_STARTED")
                    completion.onInfo(ScanInfoType.SCAN_STARTED, null)
                }

                override fun nearbyDevicesChanged(nearbyLocks: ArrayList<TRDevice>) {
                    // The list given by the framework is forwarded in full, each TRDevice wrapped
                    // in a new OnityLock.
                    completion.onDiscoveredLocks(nearbyLocks.map { OnityLock(it) })
                }

                override fun discoveryError(scanHaltedDueToError: Boolean, error: TRError) {
                    val scanError = OnityUtil.zcpErrorFromErrorCode(error.errorCode)
                    // Only errors flagged as halting the scan reach onScanFailed; others are
                    // reported as SCAN_WARNING info carrying the converted error.
                    if (scanHaltedDueToError) {
                        completion.onScanFailed(scanError)
                    } else {
                        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_SCAN_WARNING $error")
                        completion.onInfo(ScanInfoType.SCAN_WARNING, scanError)
                    }
                }

                override fun discoveryEnded() {
                    DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_SCAN_ENDED")
                    completion.onInfo(ScanInfoType.SCAN_ENDED, null)
                }
            })

            return discoveryRequest
        }

        fun openLock(fw: TRFramework, lock: OnityLock, pinCode: String, keyId: String, completion: (error: ZDKErrorType?) -> Unit) {
            // Unwraps the OnityLock to its TRDevice and delegates to the overload below.
            openLock(fw, lock.onityLock, pinCode, keyId, completion)
        }

        fun openLock(fw: TRFramework, lock: TRDevice, pinCode: String, keyId: String, completion: (error: ZDKErrorType?) -> Unit) {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_CALL_REQUEST_OPENLock: ${lock.deviceName}")
            // The open request authenticates with the user PIN given by the caller.
            val authentication: DKOperationAuthentication = DKOperationAuthentication.userPin(pinCode)
            val primaryOpenRequest: DKPrimaryOpenRequest = DKPrimaryOpenRequest(lock, authentication, true)
            fw.primaryOpen(primaryOpenRequest) { openResponse: DKPrimaryOpenResponse ->
                run {
                    // The unlock attempt is logged before the result is checked, for both
                    // outcomes, with the response error, which is null on success.
                    EventLogger.logUnlockAttempt(OnityUtil.extractUnlockDataEvent(lock, keyId, openResponse.error))
                    if (openResponse.error != null) {
                        DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_ONITY_CALL_REQUEST_OPEN ${openResponse.error!!.errorMessage}", openResponse.error!!.exception, true)
                        completion(OnityUtil.zcpErrorFromErrorCode(openResponse.error!!.errorCode))
                        return@primaryOpen
                    }
                    // Stop the scan explicitly once the lock has been opened
                    fw.stopDiscovery()
                    DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_CALL_REQUEST_OPEN_SUCCESS Lock: ${lock.deviceName}")
                    completion(null)
                }
            }
        }

        fun cancelRequest(fw: TRFramework, lock: TRDevice, completion: () -> Unit) {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_CALL_CANCEL_REQUEST")
            // completion runs from the framework's cancellation callback and receives nothing from
            // it.
            fw.cancelRequest(lock) {
                completion.invoke()
            }
        }

        /** Result of checking whether a sync with the Onity server should be performed. */
        enum class SyncState(val shouldSync: Boolean, val description: String) {
            /**
             * shouldSync is true only for FORCE_UPDATE, CREDENTIALS_EXPIRED and SHOULD_SYNC;
             * requestSyncIfNeeded reads just this flag.
             */
            NOT_AUTHORIZED(false, "Framework is not authorized"),
            SYNC_ALREADY_IN_PROGRESS(false, "Framework is already performing a sync"),
            FORCE_UPDATE(true, "Forcing update"),
            CREDENTIALS_EXPIRED(true, "Framework credentials are expired"),
            ALREADY_AUTHORIZED(false, "Already authorized, nothing to update"),
            SHOULD_SYNC(true, "No permissions have been downloaded"),
            ;

            companion object {
                fun checkPrerequisites(fw: TRFramework, forceSync: Boolean, completion: (SyncState) -> Unit) {
                    // The checks run in this order, so forceSync cannot override a missing
                    // authorization or a sync already in progress. Example: authorized, no active
                    // sync, not forced, device up to date and zero locks → SHOULD_SYNC, while five
                    // locks give ALREADY_AUTHORIZED. Because countAuthorizedLocks reports failures
                    // as 0, a counting error also leads to SHOULD_SYNC.
                    if (OnityFramework.needsAuthorizationWithServer()) {
                        completion(NOT_AUTHORIZED)
                    } else if (fw.activeSyncRequest != null) {
                        completion(SYNC_ALREADY_IN_PROGRESS)
                    } else if (forceSync) {
                        completion(FORCE_UPDATE)
                    } else if (!fw.isLocalDeviceUpToDate) {
                        completion(CREDENTIALS_EXPIRED)
                    } else {
                        FrameworkWrapper.countAuthorizedLocks(fw) { count ->
                            if (count == 0L) {
                                completion(SHOULD_SYNC)
                            } else {
                                completion(ALREADY_AUTHORIZED)
                            }
                        }
                    }
                }
            }
        }
    }
}
