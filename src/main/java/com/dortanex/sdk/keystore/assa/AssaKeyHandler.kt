/*
 * Handles registration, synchronization and Bluetooth unlocking for one key store by delegating to
 * AssaApi and AssaScanHelper. getInstance caches handlers by key store id. Each handler builds an
 * AssaConfiguration from its key store once, at construction, and register, unregister and
 * initialization read from it. ensureInstanceIsInitialized sets up the API with UUIDs from the
 * fetched device, or with default UUIDs, and hands this handler to its completion. Unlock checks
 * Bluetooth first, then starts discovery and turns each scan callback into an event log entry plus
 * one listener call; stopUnlock stops scanning for a key.
 */
package com.dortanex.sdk.keystore.assa

import android.content.Context
import com.dortanex.sdk.DortanexException
import com.dortanex.sdk.domain.Device
import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.internal.Result
import com.dortanex.sdk.internal.UnlockEventData
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.sdk.internal.DortanexLog.LogLevel.ERROR
import com.dortanex.sdk.internal.DortanexLog.LogLevel.INFO
import com.dortanex.sdk.internal.DortanexLog.LogLevel.WARN
import com.dortanex.sdk.keystore.AbstractUnlockHandler
import com.dortanex.sdk.keystore.EventLogger
import com.dortanex.sdk.keystore.KeyHandler
import com.dortanex.sdk.keystore.UnlockData
import com.dortanex.sdk.keystore.UnlockResult
import com.dortanex.sdk.keystore.UnlockState
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.Key as ZKey
import com.dortanex.zdk.ZDKErrorType
import java.util.concurrent.ConcurrentHashMap

class AssaKeyHandler private constructor(
    private val context: Context,
    val keystore: Key.Store
) : AbstractUnlockHandler(), KeyHandler {

    companion object {
        /**
         * Keyed by key store id, so each id shares one handler across calls.
         */
        private val instantiatedkeyHandlers = ConcurrentHashMap<Long, AssaKeyHandler>()

        fun getInstance(
            context: Context,
            keystore: Key.Store
        ): AssaKeyHandler {
            // Only the application context is stored, so the cached handler does not keep the
            // caller's Context, such as an Activity, alive.
            val internalContext = context.applicationContext

            // A cached handler is returned as is, and its configuration comes from the key store
            // passed when it was first created, not from this call's keystore.
            var keyHandler = instantiatedkeyHandlers[keystore.id]
            if (keyHandler == null) {

                keyHandler = AssaKeyHandler(
                    context = internalContext,
                    keystore = keystore
                )
            }
            // The put runs on both paths; for a cached handler it rewrites the same entry.
            instantiatedkeyHandlers[keystore.id] = keyHandler
            return keyHandler
        }
    }

    /**
     * Set to the key of the latest unlock that passed the Bluetooth check.
     */
    private var key: Key.Data? = null
    /**
     * Assigned only in init and read by unregister, setupEndpoint and ensureInstanceIsInitialized.
     */
    private var configuration: AssaConfiguration

    init {
        configuration = AssaConfiguration(
            keystore.assaAppId,
            keystore.registrationDeviceId,
            keystore.registrationCode
        )
    }

    @Throws(DortanexException::class)
    override fun getKeys() = AssaApi.listMobileKeys()

    @Throws(AssaException::class)
    override fun isRegistered(): Boolean {
        return AssaApi.isInstanceRegistered
    }

    override fun register(
        context: Context,
        keystore: Key.Store,
        listener: KeyHandler.OnRegisterListener
    ) {
        DortanexLog.serverLog(className, INFO, "INFO_START_ASSA_REGISTER_KEYSTORES")

        try {
            // Setup is skipped only when the instance is registered and the key store isn't
            // PENDING_SETUP; for example, a registered instance whose store is PENDING_SETUP still
            // goes through setupEndpoint.
            when (isRegistered() && keystore.state != Key.StoreState.PENDING_SETUP) {
                true -> {
                    DortanexLog.serverLog(
                        className,
                        INFO,
                        "INFO_ALREADY_REGISTERED_ASSA_KEYSTORES"
                    )
                    listener.onSuccess()
                }
                else -> setupEndpoint(listener)
            }
        } catch (exception: AssaException) {
            // A thrown AssaException is not rethrown; it is logged and handed to the listener as
            // its error value and message.
            DortanexLog.serverLog(className, ERROR, "ERROR_ASSA_REGISTER_KEYSTORES", exception, true)
            listener.onFailure(
                exception.error.value,
                exception.message
            )
        }
    }

    override fun unregister(context: Context, listener: KeyHandler.OnUnregisterListener) {
        DortanexLog.serverLog(className, INFO, "INFO_START_ASSA_UNREGISTER_KEYSTORES")

        try {
            // The registration code from the configuration is passed together with the listener,
            // which AssaApi is given to call.
            AssaApi.unRegisterEndpoint(configuration.registrationCode, listener)
        } catch (exception: AssaException) {
            DortanexLog.serverLog(
                className,
                ERROR,
                "ERROR_ASSA_UNREGISTER_KEYSTORES",
                exception,
                true
            )
            listener.onFailure(
                exception.error.value,
                exception.message
            )
        }
    }

    override fun synchronize(context: Context, listener: KeyHandler.OnSynchronizeListener) {
        DortanexLog.printLog(className, INFO, "INFO_ASSA_SYNCHRONIZE")
        // Logs locally only, then passes the listener straight to AssaApi.
        AssaApi.updateEndpoint(listener)
    }

    override fun unlock(
        device: Device.Data,
        key: Key.Data,
        listener: ZKey.OnUnlockListener
    ) {
        // Bluetooth is checked before anything else; on failure the key field keeps its old value
        // and no discovery starts.
        val bluetoothState = BluetoothState.getBluetoothState(context)
        if (bluetoothState != BluetoothState.OK) {
            DortanexLog.serverLog(
                className,
                ERROR,
                "ERROR_ASSA_UNLOCK_FAILED Failed due to bluetooth: $bluetoothState, ${bluetoothState.message}",
                null,
                true
            )
            AssaScanHelper.stop(key)
            handleUnlockFailed(
                code = bluetoothState.errorCode,
                message = bluetoothState.message,
                keyId = key.id,
                listener = listener
            )
            return
        }

        DortanexLog.serverLog(className, INFO, "INFO_START_ASSA_UNLOCK")
        this.key = key

        // Each time the callback runs, it first logs the attempt's event data and then makes
        // exactly one listener call, chosen by the unlock state.
        AssaScanHelper.startDiscovery(context, key) { unlockResult, eventData, unlockData ->
            EventLogger.logUnlockAttempt(eventData)

            when (unlockResult.unlockState) {
                UnlockState.SUCCEEDED -> {
                    DortanexLog.serverLog(
                        className,
                        INFO,
                        "INFO_ASSA_UNLOCKED Lock: ${eventData.lock?.name}"
                    )
                    listener.onUnlock(unlockData)
                }

                // A completed operation is reported through onUnlockFailed with
                // UNLOCK_OPERATION_COMPLETED, not through onUnlock.
                UnlockState.UNLOCK_OPERATION_COMPLETED -> {
                    DortanexLog.serverLog(
                        className,
                        INFO,
                        "INFO_ASSA_UNLOCK_OPERATION_COMPLETED"
                    )
                    listener.onUnlockFailed(
                        ZDKErrorType.UNLOCK_OPERATION_COMPLETED,
                        unlockData
                    )
                }

                else -> {
                    DortanexLog.serverLog(
                        className,
                        ERROR,
                        "ERROR_ASSA_UNLOCK_FAILED Lock: ${eventData.lock?.name}",
                        null,
                        true
                    )
                    // Any other state maps the result's error code to a ZDK error type.
                    listener.onUnlockFailed(
                        EventLogger.getErrorTypeFromErrorCode(unlockResult.errorCode),
                        unlockData
                    )
                }
            }
        }
    }

    override fun stopUnlock(device: Device.Data?, key: Key.Data) {
        DortanexLog.serverLog(className, INFO, "INFO_ASSA_SCAN_STOP")
        // Stopping is keyed by the key alone.
        AssaScanHelper.stop(key)
    }

    private fun setupEndpoint(listener: KeyHandler.OnRegisterListener) {
        AssaApi.setupEndpoint(configuration.registrationCode, listener)
    }

    /**
     * Builds an UnlockResult from the code, notifies the listener with the error type derived from
     * that code and an empty UnlockData, and then logs the attempt as an ERROR event.
     */
    private fun handleUnlockFailed(
        code: Int,
        message: String,
        keyId: String,
        listener: ZKey.OnUnlockListener
    ) {
        val result = UnlockResult()
        var unlockState = UnlockState.FAILED
        // For example, code 504 gives TIMEOUT, and any other code stays FAILED.
        if (code == 504) {
            unlockState = UnlockState.TIMEOUT
        }

        result.unlockState = unlockState
        result.errorCode = code
        result.errorMessage = message
        DortanexLog.printLog(className, INFO, message)

        listener.onUnlockFailed(
            EventLogger.getErrorTypeFromErrorCode(result.errorCode),
            UnlockData()
        )
        EventLogger.logUnlockAttempt(
            UnlockEventData(
                keyId,
                result = Result("ERROR", "Message: $message Code: $code"),
            )
        )
    }

    private fun initMobileKeysInstance(
        context: Context,
        applicationId: String,
        completion: (ErrorType?) -> Unit
    ) {
        // If fetching the device fails, initialization still goes ahead, with the default UUIDs
        // instead of the device's.
        Device.getDevice()
            .fromNetworkFallbackToLocalStore()
            .withErrorListener { error ->
                DortanexLog.serverLog(
                    className,
                    WARN,
                    "WARN_CALL_FETCH_DEVICE",
                    error
                )

                // Fetching device failed, but we can still proceed to initialize the API
                AssaApi.init(context, applicationId, AssaApi.DEFAULT_UUIDS, completion)
                false
            }.withSuccessListener { data ->
                DortanexLog.printLog(
                    className,
                    INFO,
                    "Found device. Trying to find uuids from stores ..."
                )

                // The UUIDs are taken from the fetched device's key store data.
                val mobileKeyUuids = AssaKeyHandlerUtil.getUuidsFromKeyStore(data)

                AssaApi.init(context, applicationId, mobileKeyUuids, completion)
                false
            }
    }

    fun ensureInstanceIsInitialized(
        context: Context,
        completion: (keyHandler: KeyHandler?, error: ErrorType?) -> Unit
    ) {
        // When the API is already initialized, completion runs at once with this handler and init
        // is not repeated.
        if (AssaApi.isInitialized) {
            DortanexLog.printLog(
                className,
                INFO,
                "INFO_ASSA_INIT_SKIPPED Assa API already initialized"
            )
            return completion(this, null)
        }

        // The registration device ID is read here and used in the recoverability check once init
        // reports back.
        val deviceZuid = configuration.registrationDeviceId
        DortanexLog.printLog(className, INFO, "INFO_ASSA_CALL_INIT: Init Assa key store")

        // A non-recoverable error yields (null, error); no error, or a recoverable one, yields
        // (this, null), so the caller never sees recovered errors.
        initMobileKeysInstance(context, configuration.applicationId) { error: ErrorType? ->
            if (error != null && !AssaKeyHandlerUtil.isRecoverableError(deviceZuid, error)) {
                // Error is encountered and it's a non-recoverable one
                return@initMobileKeysInstance completion(null, error)
            }

            // No error or error is encountered but it's a recoverable one
            DortanexLog.printLog(className, INFO, "INFO_ASSA_DID_SETUP: Init Assa key store")
            return@initMobileKeysInstance completion(this, null)
        }
    }

}
