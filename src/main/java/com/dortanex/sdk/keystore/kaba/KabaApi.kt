/*
 * Connects the Telmerex mobile SDK to the keystore (KeyHandler) and unlock (AbstractUnlockHandler)
 * contracts. One KabaApi creates and starts a single SDK manager on first use, subscribes itself
 * to all five SDK event streams, and turns the SDK's callbacks into listener results. Register,
 * synchronize and unregister each queue their listener, and the matching backend event takes it
 * off the queue again, so each kind of request runs one at a time. An unlock activates the
 * deployed file whose hex id matches the key. A file read by the lock then triggers an LC message,
 * and the lock's reply is parsed and reported on the main thread. The unlock state, the listener
 * and the key sit in mutable fields that the call path and the event callbacks share.
 */
package com.dortanex.sdk.keystore.kaba

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.telmerex.mobile.sdk.api.TelmerexMobileSdkManager
import com.telmerex.mobile.sdk.api.TelmerexMobileSdkManagerFactory
import com.telmerex.mobile.sdk.api.exception.SdkException
import com.telmerex.mobile.sdk.api.listener.BackendEventListener
import com.telmerex.mobile.sdk.api.listener.LcMessageEventListener
import com.telmerex.mobile.sdk.api.listener.NeonFileEventListener
import com.telmerex.mobile.sdk.api.listener.ReaderEventListener
import com.telmerex.mobile.sdk.api.listener.SdkEventListener
import com.telmerex.mobile.sdk.api.types.AddressingMode
import com.telmerex.mobile.sdk.api.types.LcConfirmationMethod
import com.telmerex.mobile.sdk.api.types.LcMessageMode
import com.telmerex.mobile.sdk.api.types.NeonFile
import com.telmerex.mobile.sdk.api.types.NeonFileDefaultMode
import com.telmerex.mobile.sdk.api.types.NeonFileMetaValueType
import com.telmerex.mobile.sdk.api.types.NeonFileState
import com.telmerex.mobile.sdk.api.types.NeonSubFile
import com.telmerex.mobile.sdk.api.types.ReaderFoundReport
import com.telmerex.mobile.sdk.api.types.RfInterface
import com.telmerex.mobile.sdk.api.types.RfInterfaceState
import com.telmerex.mobile.sdk.api.types.SdkError
import com.telmerex.mobile.sdk.api.types.SdkStatus
import com.dortanex.sdk.DortanexException
import com.dortanex.sdk.domain.Device
import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.internal.ResultState
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.sdk.keystore.AbstractUnlockHandler
import com.dortanex.sdk.keystore.EventLogger
import com.dortanex.sdk.keystore.KeyHandler
import com.dortanex.sdk.keystore.LocalKey
import com.dortanex.sdk.keystore.UnlockResult
import com.dortanex.sdk.keystore.UnlockState
import com.dortanex.zdk.ZDKErrorType
import java.net.URI
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue

private const val SHOULD_USE_PROJECT_ADDRESSING_MODE = true

private const val KEY_ZUID = "UID"

/**
 * Class name passed as the tag to every log call in this class.
 */
internal val className = KabaApi::class.java.canonicalName

private const val CHECKIN_DATE = "CheckinDate"

private const val CHECKOUT_DATE = "CheckoutDateUTC"

/**
 * Connects the Telmerex mobile SDK to the keystore and unlock interfaces. This one object receives
 * SDK, backend, file, reader and LC message events, and holds a single manager created on first
 * use.
 */
class KabaApi(private val context: Context, val configuration: KabaConfiguration) :
    AbstractUnlockHandler(), SdkEventListener,
    BackendEventListener, NeonFileEventListener, ReaderEventListener, LcMessageEventListener,
    KeyHandler {

    /**
     * Pending synchronize callers. synchronize adds at most one, and only while the queue is
     * empty; backendSynchronizeDoneEvent polls it.
     */
    private val synchronizeListeners: ConcurrentLinkedQueue<KeyHandler.OnSynchronizeListener> =
        ConcurrentLinkedQueue<KeyHandler.OnSynchronizeListener>()
    /**
     * Pending register caller. It is removed by the registration backend events, or by register
     * itself when register finishes early or fails.
     */
    private val registrationListeners: ConcurrentLinkedQueue<KeyHandler.OnRegisterListener> =
        ConcurrentLinkedQueue<KeyHandler.OnRegisterListener>()
    /**
     * Pending unregister caller. It is removed by backendUnregisteredEvent, or by unregister when
     * an exception occurs.
     */
    private val unregistrationListeners: ConcurrentLinkedQueue<KeyHandler.OnUnregisterListener> =
        ConcurrentLinkedQueue<KeyHandler.OnUnregisterListener>()

    /**
     * Cached manager, written only once the SDK has started. While it is null, getKeys reports no
     * keys, and the other entry points create it first.
     */
    private var telmerexMobileSdkManager: TelmerexMobileSdkManager? = null
    /**
     * Unlock progress. It becomes STARTED when a matching file is activated, LOCK_FOUND on a
     * reader connect, and NOT_STARTED again in stopUnlock.
     */
    private var unlockState: UnlockState = UnlockState.NOT_STARTED
    /**
     * Listener of the most recent unlock. Reader callbacks report to it, so unlock must have set
     * it before those callbacks run.
     */
    private var unlockListener: com.dortanex.zdk.Key.OnUnlockListener? = null
    private var unlockResult: UnlockResult? = null
    /**
     * Key of the most recent unlock. It is used only to tag unlock-attempt logs with its id.
     */
    private var key: Key.Data? = null
    /**
     * Renders bytes as upper-case hex, two digits per byte with no separator. For example, {0x0A,
     * -1} gives "0AFF", because %02X prints a Byte's unsigned value; null or empty input gives "".
     * The same format is stored as third_party_key_identifier and compared with
     * thirdPartyIdentifier during unlock, so both sides depend on it.
     */
    private fun dataToByteString(data: ByteArray?): String {
        if (data == null)
            return ""

        val sb = StringBuilder()
        for (b in data!!) {
            sb.append(String.format("%02X", b))
        }
        return sb.toString()
    }

    /**
     * Turns every file inactive, whatever its state. An SdkException stops the loop at that file
     * and is logged rather than thrown, so later files may remain active.
     */
    private fun deactivateAllCards(telmerexMobileSdkManager: TelmerexMobileSdkManager) {
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO,
            "ZDK.Unlock.Kaba, Deactivate all cards")
        try {
            for (file in telmerexMobileSdkManager.allNeonFiles) {
                telmerexMobileSdkManager.setNeonFileActive(file, false)
            }
        } catch (e: SdkException) {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_DORMAKABA_DEACTIVATE_ALL_CARDS", e, true)
            e.printStackTrace()
        }
    }

    /**
     * Parses the lock's reply with BleDataHandler and copies battery status, voltage and error
     * code into a metric. The outcome is then posted to the main looper so the listener is called
     * on the main thread. unlockListener is read inside the posted block, so the listener used is
     * the one current when the block runs.
     */
    private fun evaluateUnlock(message: ByteArray) {
        val bleDataHandler = BleDataHandler(message)
        val metric = Key.UnlockLogEvent.Metric()
        metric.batteryStatus = bleDataHandler.batteryStatus
        metric.batteryVoltage = bleDataHandler.batteryVoltage
        metric.errorCode = bleDataHandler.errorCode

        Handler(Looper.getMainLooper()).post {
            successfullyCommunicatedWithLock(metric, bleDataHandler, unlockListener!!)
        }
    }

    /**
     * Reports a failed unlock. The listener receives the error type for the translated code, which
     * is always 505. The unlock-attempt log instead gets the raw native errorCode and the message,
     * and only when the stored key has an id.
     */
    private fun failedUnlock(
        message: String, errorCode: Int, listener: com.dortanex.zdk.Key.OnUnlockListener
    ) {
        val result = UnlockResult()
        result.timestamp = System.currentTimeMillis()
        result.errorCode = translateNativeErrorCodeToDortanexErrorCode(errorCode)
        result.errorMessage = message
        result.unlockState = UnlockState.FAILED
        listener.onUnlockFailed(EventLogger.getErrorTypeFromErrorCode(result.errorCode))
        key?.let {
            it.id?.let { keyId ->
                EventLogger.logUnlockAttempt(
                    KabaKeyUtil.extractUnlockDataEvent(
                        message,
                        errorCode,
                        keyId
            )
        )
            }
        }
    }
    /**
     * Picks the most specific code available: the reason's errorCode, else the SdkError value,
     * else 0 when the exception carries no status.
     */
    private fun getErrorCodeFromException(e: SdkException): Int {
        return if (e.status != null && e.status.reason != null) {
            e.status.reason.errorCode
        } else if (e.status != null && e.status.error != null) {
            e.status.error.value
        } else {
            0
        }
    }
    /**
     * Message counterpart of getErrorCodeFromException: the reason's description, else the
     * SdkError enum name, else an empty string.
     */
    private fun getErrorMessageFromException(e: SdkException): String {
        var message = ""
        if (e.status != null && e.status.reason != null) {
            message = e.status.reason.errorDescription!!
        } else if (e.status != null && e.status.error != null) {
            message = e.status.error.name
        }
        return message
    }
    /** You should always get an instance of the SDK Manager by calling this method */
    @Synchronized
    @Throws(SdkException::class)
    private fun getTelmerexMobileSdkManager(context: Context): TelmerexMobileSdkManager {
        // Runs under @Synchronized. Listeners are registered before the start call, so this object
        // is already subscribed when the SDK begins emitting events. The field is assigned only
        // after start returns, so an SdkException leaves it null and the next call tries again.
        if (telmerexMobileSdkManager == null) {
            val telmerexMobileSdkManager = TelmerexMobileSdkManagerFactory.getInstance(context)
            registerListeners(telmerexMobileSdkManager)
            ensureInstanceIsInitialized(telmerexMobileSdkManager)
            this.telmerexMobileSdkManager = telmerexMobileSdkManager
        }
        return telmerexMobileSdkManager!!
    }

    /**
     * Subscribes this object to all five event streams; unregisterListeners removes the same five.
     */
    private fun registerListeners(telmerexMobileSdkManager: TelmerexMobileSdkManager) {
        // register callback interfaces
        telmerexMobileSdkManager.registerForNeonFileEvents(this)
        telmerexMobileSdkManager.registerForReaderEvents(this)
        telmerexMobileSdkManager.registerForSdkEvents(this)
        telmerexMobileSdkManager.registerForBackendEvents(this)
        telmerexMobileSdkManager.registerForLcMessageEvents(this)
    }

    /**
     * Builds the final outcome from the lock's reply and reports it through the listener that
     * evaluateUnlock passed in.
     */
    private fun successfullyCommunicatedWithLock(
        metric: Key.UnlockLogEvent.Metric,
        bleDataHandler: BleDataHandler,
        listener: com.dortanex.zdk.Key.OnUnlockListener
    ) {
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO,
            "ZDK.Unlock.Kaba, Communicated with lock")
        var resultState = ResultState.SUCCESS
        var resultMessage: String
        val result = UnlockResult()
        result.metric = metric
        // isAccessGranted alone decides the branch. A granted reply becomes SUCCEEDED and calls
        // onUnlock; anything else becomes REJECTED with code 518 and calls onUnlockFailed. The
        // battery metric is attached in both cases.
        resultMessage = if (bleDataHandler.isAccessGranted) {
            result.unlockState = UnlockState.SUCCEEDED
            result.timestamp = System.currentTimeMillis()
            result.errorMessage =
                "Access granted, battery status: " + metric.batteryStatus + ", battery voltage: " + metric.batteryVoltage
            DortanexLog.serverLog(
                className, DortanexLog.LogLevel.INFO,
                "INFO_DORMAKABA_UNLOCKED Lock: " + bleDataHandler.lockName
            )
            listener.onUnlock()
            "Access granted"
        } else {
            resultState = ResultState.REJECTED
            result.unlockState = UnlockState.REJECTED
            result.timestamp = System.currentTimeMillis()
            result.errorCode = 518
            result.errorMessage =
                "The unlock was actively rejected by the dorma kaba lock"
            DortanexLog.serverLog(
                className,
                DortanexLog.LogLevel.ERROR,
                "ERROR_DORMAKABA_UNLOCK_FAILED Lock: " + bleDataHandler.lockName,
                null,
                true
            )
            listener.onUnlockFailed(EventLogger.getErrorTypeFromErrorCode(result.errorCode))
            "Access rejected"
        }
        // The attempt log uses the key stored by the last unlock call and is skipped when that key
        // or its id is null.
        key?.let { key ->
            key.id?.let { keyId ->
                EventLogger.logUnlockAttempt(
                    KabaKeyUtil.extractUnlockDataEvent(
                        bleDataHandler,
                        resultState.name,
                        resultMessage,
                        keyId))
            }
        }
    }

    /**
     * Every branch returns 505, so all native codes, including 0 from an exception without status,
     * map to the same code.
     */
    private fun translateNativeErrorCodeToDortanexErrorCode(nativeErrorCode: Int): Int {
        return when (nativeErrorCode) {
            SdkError.SET_NEON_FILE_ACTIVE_FAILED.value -> 505
            SdkError.GENERAL_ERROR.value -> 505
            else -> 505
        }
    }

    /** Activate the card that we have a communication with */
    private fun unlock(key: Key.Data, listener: com.dortanex.zdk.Key.OnUnlockListener) {
        // Listener and key are stored first so that the reader callbacks and failedUnlock can
        // reach them after this method returns.
        unlockListener = listener
        unlockResult = UnlockResult()
        this.key = key
        try {
            // Only DEPLOYED files are candidates, and a file is activated only when its hex fileId
            // equals key.thirdPartyIdentifier. If no file matches, nothing is reported here and
            // unlockState is left unchanged.
            val files =
                telmerexMobileSdkManager!!.getAllNeonFilesWithState(NeonFileState.DEPLOYED)
            DortanexLog.printLog(
                className, DortanexLog.LogLevel.INFO,
                "INFO_DORMAKABA_GET_ALL_WALLET_APPLICATIONS Card count: " + files.size
            )
            if (files.isNotEmpty()) {
                for (file in files) {
                    if (dataToByteString(file.fileId) == key.thirdPartyIdentifier)
                    {
                        // Project addressing is switched on before activation. The file is then
                        // made the LC project default and set active.
                        if (!telmerexMobileSdkManager!!.isLcProjectAddressingModeActive) {
                            telmerexMobileSdkManager!!.isLcProjectAddressingModeActive = true
                        }
                        telmerexMobileSdkManager!!.setNeonFileDefaultActive(
                            file, NeonFileDefaultMode.LC_PROJECT_DEFAULT, true
                        )
                        telmerexMobileSdkManager!!.setNeonFileActive(file, true)
                        DortanexLog.serverLog(
                            className, DortanexLog.LogLevel.INFO,
                            "INFO_START_DORMAKABA_UNLOCK fileId: " + dataToByteString(file.fileId)
                        )
                        // STARTED is set only after the SDK calls for the matching file have
                        // returned without an exception.
                        unlockState = UnlockState.STARTED
                    }
                }
            }
        } catch (e: SdkException) {
            // An SdkException from any of these SDK calls ends the loop. It is reported through
            // failedUnlock with the exception's own code and message.
            DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_DORMAKABA_UNLOCK_FAILED", e, true)
            failedUnlock(getErrorMessageFromException(e), getErrorCodeFromException(e), listener)
        }
    }

    private fun unregisterListeners(telmerexMobileSdkManager: TelmerexMobileSdkManager, listener: KabaApi) {
        telmerexMobileSdkManager.unregisterForNeonFileEvents(listener)
        telmerexMobileSdkManager.unregisterForReaderEvents(listener)
        telmerexMobileSdkManager.unregisterForSdkEvents(listener)
        telmerexMobileSdkManager.unregisterForBackendEvents(listener)
        telmerexMobileSdkManager.unregisterForLcMessageEvents(listener)
    }

    /**
     * Some times when the Dorma kaba backend changes data we receive this event
     */
    override fun backendNeonFileChangedEvent(neonFile: NeonFile) {
        // Only logs the change; no synchronization is started from here.
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO,
            "Telmerex file i.e a key has changed. We should resync Dortanex backend. Key id file id " + neonFile)
    }

    /**
     * Event from Dormakaba SDK Registration, received when the backend registration has finished
     */
    override fun backendRegistrationFinishedEvent(sdkStatus: SdkStatus) {
        // Last step of registration. It removes the listener queued by register and calls
        // onSuccess, or onFailure(509, reason) when the status failed. This empties the queue so a
        // new register can start.
        if (sdkStatus.isSuccess) {
            DortanexLog.serverLog(
                className, DortanexLog.LogLevel.INFO,
                "INFO_DID_DORMAKABA_REGISTRATION_WITH_BACKEND"
            )
            DortanexLog.serverLog(
                className, DortanexLog.LogLevel.INFO,
                "INFO_FINISHED_DORMAKABA_REGISTER_KEYSTORES"
            )
            val listener: KeyHandler.OnRegisterListener? =
                registrationListeners.poll()
            listener?.onSuccess()
        } else {
            DortanexLog.serverLog(
                className,
                DortanexLog.LogLevel.ERROR,
                "ERROR_CALL_DORMAKABA_REGISTRATION_WITH_BACKEND " + sdkStatus.reason.errorDescription,
                null,
                true
            )
            DortanexLog.serverLog(
                className,
                DortanexLog.LogLevel.INFO,
                "INFO_FINISHED_DORMAKABA_REGISTER_KEYSTORES"
            )
            val listener: KeyHandler.OnRegisterListener? =
                registrationListeners.poll()
            listener?.onFailure(509, sdkStatus.reason.errorDescription)
        }
    }

    /**
     * Once the registration is initiated, the device is registered with the backend using the configured registration code.
     */
    override fun backendRegistrationInitializedEvent(sdkStatus: SdkStatus) {
        // Second step of registration, reached after register initiated it.
        DortanexLog.serverLog(
            className,
            DortanexLog.LogLevel.INFO,
            "INFO_DID_DORMAKABA_INITIATE_REGISTRATION_WITH_BACKEND"
        )
        // On success with a cached manager, sends the configured registrationCode and leaves the
        // listener queued until backendRegistrationFinishedEvent. Otherwise the listener is
        // removed and fails with 509.
        if (sdkStatus.isSuccess && telmerexMobileSdkManager != null) {
            DortanexLog.serverLog(
                className,
                DortanexLog.LogLevel.INFO,
                "INFO_CALL_DORMAKABA_REGISTRATION_WITH_BACKEND"
            )
            telmerexMobileSdkManager?.registerWithBackendRegistrationCode(configuration.registrationCode)
        } else {
            DortanexLog.serverLog(
                className, DortanexLog.LogLevel.ERROR,
                "ERROR_CALL_DORMAKABA_INITIATE_REGISTRATION_WITH_BACKEND " + sdkStatus.reason.errorDescription,
                null,
                true
            )
            val listener: KeyHandler.OnRegisterListener? =
                registrationListeners.poll()
            listener?.onFailure(509, sdkStatus.reason.errorDescription)
        }
    }

    /**
     * Some times when the Dorma kaba backend changes data we receive this event
     */
    override fun backendRequestAddNeonFileDoneEvent(sdkStatus: SdkStatus) {
        // Only logs; no resync is triggered.
        DortanexLog.printLog(
            className,
            DortanexLog.LogLevel.INFO,
            "Telmerex file i.e a key has been added. We should resync Dortanex backend. Telmerex SDK status for this is $sdkStatus"
        )
    }

    /**
     * Some times when the Dorma kaba backend changes data we receive this event
     */
    override fun backendRequestRemoveNeonFileDoneEvent(sdkStatus: SdkStatus) {
        // Only logs; no resync is triggered.
        DortanexLog.printLog(
            className,
            DortanexLog.LogLevel.INFO,
            "Telmerex file i.e a key has been removed. We should resync Dortanex backend. Telmerex SDK status for this is $sdkStatus"
        )
    }

    /**
     * Final event on synchronization of telmerex library
     */
    override fun backendSynchronizeDoneEvent(sdkStatus: SdkStatus) {
        // Completes and removes the listener queued by synchronize. If no listener is pending,
        // poll returns null and the event only logs.
        if (sdkStatus.isSuccess) {
            DortanexLog.printLog(
                className,
                DortanexLog.LogLevel.INFO,
                "Telmerex synchronization of device is done.... "
            )
            val listener: KeyHandler.OnSynchronizeListener? =
                synchronizeListeners.poll()
            listener?.onSuccess()
        } else {
            val listener: KeyHandler.OnSynchronizeListener? =
                synchronizeListeners.poll()
            listener?.onFailure(
                509,
                sdkStatus.reason.errorDescription
            )
        }
    }

    /**
     * First event on synchronization of telmerex library
     */
    override fun backendSynchronizeStartEvent() {
        DortanexLog.printLog(
            className,
            DortanexLog.LogLevel.INFO,
            "Telmerex synchronization of device is started.... "
        )
    }

    override fun backendUnregisteredEvent(sdkStatus: SdkStatus) {
        // A failed status is only logged. The queued unregister listener still receives onSuccess
        // and is removed in either case.
        if (!sdkStatus.isSuccess) {
            DortanexLog.serverLog(
                className, DortanexLog.LogLevel.ERROR,
                "ERROR_DORMAKABA_UNREGISTER_KEYSTORES " + sdkStatus.reason.errorDescription,
                null,
                true
            )
        }
        DortanexLog.serverLog(
            className, DortanexLog.LogLevel.INFO,
            "INFO_FINISHED_DORMAKABA_UNREGISTER_KEYSTORES"
        )
        val listener: KeyHandler.OnUnregisterListener? =
            unregistrationListeners.poll()
        listener?.onSuccess()
    }


    /**
     * Starts the factory's SDK instance for the given context and wraps any SdkException in a
     * DortanexException with KEYSTORE_SETUP_ERROR. It does not subscribe this object or store the
     * manager in the field.
     */
    @Throws(DortanexException::class)
    fun ensureInstanceIsInitialized(context: Context) {
        val telmerexMobileSdkManager: TelmerexMobileSdkManager
        try {
            telmerexMobileSdkManager = TelmerexMobileSdkManagerFactory.getInstance(context)
            ensureInstanceIsInitialized(telmerexMobileSdkManager)
        } catch (e: SdkException) {
            throw DortanexException(
                ZDKErrorType.KEYSTORE_SETUP_ERROR.code,
                "Error creating Telmerex/Kaba KeyManager",
                e
            )
        }
    }

    @Throws(SdkException::class)
    private fun ensureInstanceIsInitialized(telmerexMobileSdkManager: TelmerexMobileSdkManager) {
        // Calls start only when the SDK is not already started. start needs walletId to parse as a
        // Long; otherwise a NumberFormatException escapes, because only SdkException is declared.
        // The base URL keeps only the scheme and host of serverUrl and appends /public, so any
        // port, path or query is dropped.
        if (!telmerexMobileSdkManager!!.isStarted) {
            // it is important to check if the instance is already started!
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO,
                "INFO_CALL_DORMAKABA_START_SDK Starting Telmerex SDK version " + telmerexMobileSdkManager.version)
            val uri = URI(configuration.serverUrl)
            val baseUrl = uri.scheme + "://" + uri.host + "/public"
            telmerexMobileSdkManager.start(
                configuration!!.walletId.toLong(),
                configuration!!.user,
                configuration!!.password,
                baseUrl
            )
        } else {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO,
                "INFO_CALL_DORMAKABA_SDK_ALREADY_STARTED"
            )
        }

        // This runs on both branches, so project addressing is active after every call, even when
        // the SDK was already started.
        if (!telmerexMobileSdkManager.isLcProjectAddressingModeActive) {
            telmerexMobileSdkManager.isLcProjectAddressingModeActive = true
        }
    }

    @Throws(Throwable::class)
    fun finalize() {
        // When the object is finalized with a manager present, all files are deactivated, as in
        // stopUnlock.
        if (telmerexMobileSdkManager != null) {
            deactivateAllCards(telmerexMobileSdkManager!!)
        }
    }

    override fun getKeys(): List<LocalKey> {
        // Returns an empty list without creating the manager, whereas isRegistered and the
        // keystore operations create it.
        if (telmerexMobileSdkManager == null) {
            return emptyList()
        }
        val keyData: MutableList<LocalKey> = mutableListOf()
        try {
            val all: Iterable<NeonFile?>? = telmerexMobileSdkManager?.allNeonFiles
            if (all != null) {
                for (neonFile in all) {
                    // Only files carrying UID metadata are returned, and that value becomes
                    // dortanex_key_zuid.
                    if (neonFile!!.metaData.containsKey("UID")) {
                        // this is a Dortanex key
                        val localKey = LocalKey()
                        localKey.dortanex_key_zuid = neonFile.getMetaDataStringValue("UID")
                        val thirdPartyContent: MutableMap<String, Any> = LinkedHashMap()
                        // Copies each metadata entry, by its declared type, into an
                        // insertion-ordered map that is serialized to JSON. Entries of any other
                        // type are left out.
                        for (nfkey in neonFile.metaData.keys) {
                            when(neonFile.getMetaDataType(nfkey)) {
                                NeonFileMetaValueType.stringValue ->
                                    thirdPartyContent[nfkey] = neonFile.getMetaDataStringValue(nfkey)
                                NeonFileMetaValueType.longValue ->
                                    thirdPartyContent[nfkey] = neonFile.getMetaDataLongValue(nfkey)
                                NeonFileMetaValueType.base64Value ->
                                    thirdPartyContent[nfkey] = neonFile.getMetaDataBase64BinaryValue(nfkey)
                                else -> {}
                            }
                        }
                        localKey.dormakaba_ambiance = false
                        localKey.key_type = 1
                        localKey.third_party_content = Gson().toJson(thirdPartyContent)
                        localKey.third_party_key_identifier = dataToByteString(neonFile.fileId)
                        // Both formatters use the device's default time zone. A parsed
                        // CheckoutDateUTC is therefore printed with the same date and time digits
                        // and a literal Z appended. The result fills dtend, while dtstart is set
                        // to null.
                        val telmerexSdfFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                        val iso8601Format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                        try {
                            val validFrom = telmerexSdfFormat.parse(neonFile.getMetaDataStringValue("CheckoutDateUTC")!!)
                            localKey.dtstart = null
                            localKey.dtend = if (validFrom != null) iso8601Format.format(validFrom) else null
                        } catch (e: ParseException) {
                            DortanexLog.serverLog(
                                className, DortanexLog.LogLevel.ERROR,
                                "Failed to parse valid to and valid from from Telmerex key data. Reason: " + e.message, e, true
                            )
                        }
                        DortanexLog.serverLog(
                            className, DortanexLog.LogLevel.INFO,
                            "INFO_DORMAKABA_GET_KEYS_FROM_THIRD_PARTY_SDK_INFO State: " + neonFile.fileState
                                    + " KeyZuid: " + localKey.dortanex_key_zuid + " start date: " + neonFile.getMetaDataStringValue("CheckinDate")
                                    + " end date: " + neonFile.getMetaDataStringValue("CheckoutDateUTC")
                        )
                        keyData.add(localKey)
                    }
                }
            }
        } catch (e: SdkException) {
            // An SdkException ends the scan; keys collected before it are still returned.
            DortanexLog.serverLog(
                className, DortanexLog.LogLevel.ERROR,
                "Failed to retrieve all Telmerex cards from keystore. Reason: " + e.message, e, true)
        }
        return keyData
    }

    /**
     * Creates and starts the manager if needed, then reports the SDK's backend registration flag.
     * Any SdkException yields false.
     */
    override fun isRegistered(): Boolean {
        try {
            if (telmerexMobileSdkManager == null) {
                getTelmerexMobileSdkManager(context)
            }
            return telmerexMobileSdkManager != null && telmerexMobileSdkManager!!.isRegisteredToBackend
        } catch (e: SdkException) {
            DortanexLog.serverLog(className,
                DortanexLog.LogLevel.ERROR,
                "ERROR_DORMAKABA_PERSISTENT_STORE",
                e,
                true
            )
        }
        return false
    }

    override fun readerAddedLcMessageEvent(value: Int, rfInterface: RfInterface) {
    }

    override fun readerConnectEvent(
        eventIdentifier: Long,
        addressingMode: AddressingMode,
        telmerexReadChip: Int, /* The handle of the telmerex card that is currently connected and read */
        readerUuid: UUID, /* The identifier UUID of the physical reader to send a message to */
        rfInterface: RfInterface
    ) {
        DortanexLog.printLog(
            className, DortanexLog.LogLevel.INFO,
            "LC connect event, event identifier : " + eventIdentifier +
                    " addressing mode: " + addressingMode + " telmerex read chip: " + telmerexReadChip + "on interface: " + rfInterface
        )
        // Records that the lock has connected. The unlock outcome itself is produced by
        // readerLcMessageEvent.
        unlockState = UnlockState.LOCK_FOUND
        // We now have THE lock
    }

    override fun readerConnectFailedEvent(
        sdkStatus: SdkStatus,
        readerUuid: UUID,
        rfInterface: RfInterface
    ) {
        DortanexLog.printLog(
            className, DortanexLog.LogLevel.INFO,
            "Reader connect failed, status for this is " + sdkStatus + " on interface " + rfInterface
        )
    }

    override fun readerDisconnectEvent(readerUuid: UUID, rfInterface: RfInterface) {
        DortanexLog.printLog(
            className, DortanexLog.LogLevel.INFO, "Reader disconnect on interface " + rfInterface
        )
    }

    override fun readerLcMessageEvent(
        message: ByteArray,
        mode: LcMessageMode,
        rfInterface: RfInterface
    ) {
        // The lock's reply enters the unlock evaluation here, after being logged as hex.
        DortanexLog.printLog(
            className, DortanexLog.LogLevel.INFO, "LC message event, data: " + dataToByteString(
                message
            ) + " mode: " + mode + " on interface " + rfInterface
        )
        evaluateUnlock(message)
    }

    override fun readerLcMessagePollingEvent(mode: LcMessageMode, rfInterface: RfInterface) {
        DortanexLog.printLog(
            className,
            DortanexLog.LogLevel.INFO,
            "LC message polling event, mode: $mode on interface $rfInterface"
        )
    }

    override fun readerPasswordRequestEvent(readerPassword: ByteArray, rfInterface: RfInterface) {
        // Only logged; no password is sent back to the reader.
        DortanexLog.printLog(
            className,
            DortanexLog.LogLevel.INFO,
            "Lock is requiring a password. We should never end up here in a hospitality application. On interface $rfInterface"
        )
    }

    override fun readerReadNeonFileEvent(neonFile: NeonFile, rfInterface: RfInterface) {
        // When a lock reads the active file, this answers with a fixed three-byte LC message in
        // ENCRYPTED_MACED_FILE_KEYS mode on the same interface.
        DortanexLog.printLog(
            className,
            DortanexLog.LogLevel.INFO,
            "dormakaba lock reading file need unlock command"
        )
        val irstrungToSend = byteArrayOf(0x00, 0x01, 0x01)
        try {
            telmerexMobileSdkManager!!.sendLcMessageToReader(
                irstrungToSend,
                LcMessageMode.ENCRYPTED_MACED_FILE_KEYS,
                rfInterface
            )
        } catch (e: SdkException) {
            // A send failure is reported to the stored unlockListener, so an unlock call must have
            // set it.
            DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_DORMAKABA_UNLOCK_FAILED", e, true)
            val errorMessage: String = getErrorMessageFromException(e)
            val errorCode: Int = getErrorCodeFromException(e)
            DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, errorMessage, e, true)
            failedUnlock(errorMessage, errorCode, unlockListener!!)
        }
    }

    override fun readerReadNeonSubFileEvent(
        neonSubFile: NeonSubFile,
        neonFile: NeonFile, rfInterface: RfInterface
    ) {
        DortanexLog.printLog(
            className,
            DortanexLog.LogLevel.INFO,
            "Reader read Event on file  " + neonFile + " on interface " + rfInterface
        )
    }

    override fun readerReceivedReaderFoundReportEvent(readerFoundReport: ReaderFoundReport) {
    }

    override fun readerWriteNeonFileEvent(neonFile: NeonFile, rfInterface: RfInterface) {
        DortanexLog.printLog(
            className,
            DortanexLog.LogLevel.INFO,
            "Reader write Event on file  " + neonFile + " on interface " + rfInterface
        )
    }

    override fun readerWriteNeonSubFileEvent(
        neonSubFile: NeonSubFile,
        neonFile: NeonFile, rfInterface: RfInterface
    ) {
        DortanexLog.printLog(
            className,
            DortanexLog.LogLevel.INFO,
            "Reader read Event on file  " + neonFile + " on interface " + rfInterface
        )
    }

    override fun register(
        context: Context, keystore: Key.Store, listener: KeyHandler.OnRegisterListener
    ) {
        // Only one registration may run at a time. A second call while a listener is queued fails
        // at once with 508. The listener is queued before any SDK call so the backend events can
        // complete it.
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_START_DORMAKABA_REGISTER_KEYSTORES")
        if (registrationListeners.isEmpty()) {
            try {
                registrationListeners.add(listener)
                if (telmerexMobileSdkManager == null) {
                    getTelmerexMobileSdkManager(context)
                }
                // When the device is already registered and the keystore is not PENDING_SETUP,
                // registration completes immediately. Otherwise it starts with
                // registrationDeviceId and continues in backendRegistrationInitializedEvent.
                if (telmerexMobileSdkManager!!.isRegisteredToBackend && keystore.state != Key.StoreState.PENDING_SETUP) {
                    DortanexLog.serverLog(
                        className,
                        DortanexLog.LogLevel.INFO,
                        "INFO_ALREADY_REGISTERED_DORMAKABA_KEYSTORES"
                    )
                    val listener: KeyHandler.OnRegisterListener? =
                        registrationListeners.poll()
                    listener?.onSuccess()
                } else {
                    DortanexLog.serverLog(
                        className,
                        DortanexLog.LogLevel.INFO,
                        "INFO_CALL_DORMAKABA_INITIATE_REGISTRATION_WITH_BACKEND"
                    )
                    telmerexMobileSdkManager!!.initiateRegistrationWithBackend(
                        configuration!!.registrationDeviceId, LcConfirmationMethod.NONE
                    )
                }
            } catch (e: Exception) {
                DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_DORMAKABA_REGISTER_KEYSTORES", e, true)
                // Any exception removes the queued listener so later calls are not blocked, and
                // reports 509.
                registrationListeners.remove(listener)
                listener.onFailure(509, e.message!!)
            }
        } else {
            listener.onFailure(
                508,
                "Registration is already ongoing"
            )
        }
    }

    override fun rfInterfaceActivatedEvent(
        eventIdentifier: Long, addressingMode: AddressingMode, rfInterface: RfInterface
    ) {
        DortanexLog.printLog(
            className,
            DortanexLog.LogLevel.INFO,
            ("Telmerex SDK activated with addressing mode " + addressingMode.name
                    + " for interface " + rfInterface.name)
        )
    }

    override fun rfInterfaceChangeEvent(rfInterface: RfInterface, state: RfInterfaceState) {
        DortanexLog.printLog(
            className,
            DortanexLog.LogLevel.INFO,
            "Interface change $rfInterface"
        )
    }

    override fun rfInterfaceDeactivatedEvent(
        eventIdentifier: Long, addressingMode: AddressingMode, rfInterface: RfInterface
    ) {
        DortanexLog.printLog(
            className,
            DortanexLog.LogLevel.INFO,
            "Telmerex SDK deactivated with addressing mode " + addressingMode.name + " on interface " + rfInterface
        )
    }

    override fun stopUnlock(device: Device.Data?, key: Key.Data) {
        // Deactivates every file and resets the state. The stored listener and key are kept.
        if (telmerexMobileSdkManager != null) {
            deactivateAllCards(telmerexMobileSdkManager!!)
        }
        unlockState = UnlockState.NOT_STARTED
    }

    override fun synchronize(context: Context, listener: KeyHandler.OnSynchronizeListener) {
        // Only one synchronization may run at a time; a call while one is pending gets 508. The
        // listener is queued only after the manager exists, and backendSynchronizeDoneEvent
        // completes it.
        if (synchronizeListeners.isEmpty()) {
            try {
                if (telmerexMobileSdkManager == null) {
                    getTelmerexMobileSdkManager(context)
                }
                synchronizeListeners.add(listener)
                telmerexMobileSdkManager!!.synchronizeWithBackend()
            } catch (e: SdkException) {
                // Removes the listener just queued. If creating the manager failed before it was
                // added, nothing is removed, so the queue stays free for the next call.
                synchronizeListeners.poll()
                listener.onFailure(
                    509,
                    "Couldn't synchronize Telmerex keystore. Message: " + e.message
                )
                DortanexLog.serverLog(
                    className,
                    DortanexLog.LogLevel.ERROR,
                    "ERROR_DORMAKABA_SYNCHRONIZE_KEYSTORE_FAILED Couldn't synchronize Telmerex keystore. Message: " + e.message,
                    e,
                    true
                )
            }
        } else {
            listener.onFailure(
                508,
                "Synchronizations of TELMEREX keystore is already ongoing ...",
            )
        }
    }

    override fun unregister(context: Context, listener: KeyHandler.OnUnregisterListener) {
        DortanexLog.serverLog(
            className,
            DortanexLog.LogLevel.INFO,
            "INFO_START_DORMAKABA_UNREGISTER_KEYSTORES"
        )
        // Follows the same one-at-a-time rule as register. The listener is queued, a backend
        // unregister is requested, and backendUnregisteredEvent completes it. Any exception
        // removes the listener and reports 509.
        try {
            if (unregistrationListeners.isEmpty()) {
                unregistrationListeners.add(listener)
                if (telmerexMobileSdkManager == null) {
                    getTelmerexMobileSdkManager(context)
                }
                telmerexMobileSdkManager!!.unregisterWithBackend()
            } else {
                DortanexLog.serverLog(
                    className,
                    DortanexLog.LogLevel.ERROR,
                    "ERROR_DORMAKABA_UNREGISTER_KEYSTORES"
                )
                listener.onFailure(
                    508,
                    "Unregistration of Telmerex device is already ongoing"
                )
            }
        } catch (e: Exception) {
            DortanexLog.serverLog(
                className,
                DortanexLog.LogLevel.ERROR,
                "ERROR_DORMAKABA_UNREGISTER_KEYSTORES",
                e,
                true
            )
            unregistrationListeners.remove(listener)
            listener.onFailure(509, e.message!!)
        }
    }

    override fun unlock(
        device: Device.Data,
        key: Key.Data,
        listener: com.dortanex.zdk.Key.OnUnlockListener
    ) {
        // Entry point for an unlock. It creates or reuses the started manager and requires the BLE
        // peripheral interface to be both enabled and supported. It activates that interface if
        // needed, then hands over to the private unlock. An unavailable interface fails with
        // BLUETOOTH_ERROR's message; its code is still reported as 505 by failedUnlock.
        try {
            telmerexMobileSdkManager = getTelmerexMobileSdkManager(context)
            if (telmerexMobileSdkManager!!.isRfInterfaceHardwareEnabled(RfInterface.BLE_PERIPHERAL)) {
                if (telmerexMobileSdkManager!!.isRfInterfaceHardwareSupported(RfInterface.BLE_PERIPHERAL)) {
                    if (!telmerexMobileSdkManager!!.isRfInterfaceActive(RfInterface.BLE_PERIPHERAL)) {
                        telmerexMobileSdkManager!!.setRfInterfaceActive(RfInterface.BLE_PERIPHERAL, true)
                    }
                    unlock(key, listener)
                } else {
                    DortanexLog.serverLog(
                        className,
                        DortanexLog.LogLevel.ERROR,
                        "ERROR_DORMAKABA_UNLOCK_FAILED " + ZDKErrorType.BLUETOOTH_ERROR.message,
                        null,
                        true
                    )
                    failedUnlock(ZDKErrorType.BLUETOOTH_ERROR.message, ZDKErrorType.BLUETOOTH_ERROR.value, listener)
                }
            } else {
                DortanexLog.serverLog(
                    className,
                    DortanexLog.LogLevel.ERROR,
                    "ERROR_DORMAKABA_UNLOCK_FAILED " + ZDKErrorType.BLUETOOTH_ERROR.message,
                    null,
                    true
                )
                failedUnlock(ZDKErrorType.BLUETOOTH_ERROR.message, ZDKErrorType.BLUETOOTH_ERROR.value, listener)
            }
        } catch (e: SdkException) {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_DORMAKABA_UNLOCK_FAILED", e, true)
            failedUnlock(getErrorMessageFromException(e), getErrorCodeFromException(e), listener)
        }
    }

}
