/*
 * Connects the app to the Mobile Keys SDK. init builds the API and scan configuration, initializes
 * the shared MobileKeysApi once, then runs applicationStartup with up to three attempts for
 * retryable error codes. Endpoint registrations are queued and run one at a time: the
 * isEndpointSetupOngoing flag guards the queue, and each SDK callback clears the flag and starts
 * the next entry. Key listing, endpoint update, unregistration and the registration check all go
 * through getService, which throws DortanexException until the API is initialized, so init must
 * succeed first. Vendor failures are mapped through AssaKeyUtil into error codes passed to the
 * listeners.
 */
package com.dortanex.sdk.keystore.assa

import android.content.Context
import com.assaabloy.mobilekeys.api.ApiConfiguration
import com.assaabloy.mobilekeys.api.EndpointSetupConfiguration
import com.assaabloy.mobilekeys.api.MobileKeys
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode
import com.assaabloy.mobilekeys.api.MobileKeysCallback
import com.assaabloy.mobilekeys.api.MobileKeysException
import com.assaabloy.mobilekeys.api.ReaderConnectionController
import com.assaabloy.mobilekeys.api.hce.NfcConfiguration
import com.dortanex.sdk.DortanexException
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.sdk.internal.DortanexLog.LogLevel
import com.dortanex.sdk.keystore.KeyHandler.OnRegisterListener
import com.dortanex.sdk.keystore.KeyHandler.OnSynchronizeListener
import com.dortanex.sdk.keystore.KeyHandler.OnUnregisterListener
import com.dortanex.sdk.keystore.LocalKey
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.ZDKErrorType
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

object AssaApi {
    /**
     * Pending registrations. A concurrent queue lets setupEndpoint add entries on the caller's
     * thread while SDK callbacks poll them.
     */
    private val registrationQueue = ConcurrentLinkedQueue<Pair<String, OnRegisterListener>>()
    private val unRegistrationQueue = ConcurrentLinkedQueue<Pair<String, OnUnregisterListener>>()

    /**
     * True while an endpointSetup transaction is in flight. getAndSet lets only one caller at a
     * time start processing the queue.
     */
    internal val isEndpointSetupOngoing = AtomicBoolean()

    private const val APPLICATION_DESCRIPTION = "Sample Android ZDK"

    /**
     * Only logs the call; the SDK reports the result through completion.
     */
    private fun applicationStartup(service: MobileKeys, completion: MobileKeysCallback) {
        DortanexLog.serverLog(className, LogLevel.INFO, "INFO_CALL_ASSA_APPLICATION_STARTUP")
        service.applicationStartup(completion)
    }

    /**
     * Screen-off NFC attempts are turned off here.
     */
    private fun buildApiConfiguration(applicationId: String): ApiConfiguration =
        ApiConfiguration.Builder()
            .setApplicationId(applicationId)
            .setApplicationDescription(APPLICATION_DESCRIPTION)
            .setNfcParameters(
                NfcConfiguration.Builder()
                    .unsafe_setAttemptNfcWithScreenOff(false)
                    .build()
            )
            .build()

    /**
     * MobileKeysApi.getInstance() may return null; it is turned into a DortanexException so callers
     * see one error type.
     */
    private fun getApi(): MobileKeysApi =
        MobileKeysApi.getInstance()
            ?: throw DortanexException("ERROR_CODE_KEY_STORE_ERROR", "Failed to initialize Assa's MobileKeysApi")

    /**
     * Returns null rather than throwing when the API exists but is not initialized. getApi still
     * throws if the instance itself is null.
     */
    @Synchronized private fun getMobileKeysInstance(): MobileKeys? =
        if (getApi().isInitialized) getApi().mobileKeys else null

    private fun getService(): MobileKeys = getMobileKeysInstance()
        ?: throw DortanexException("ERROR_CODE_KEY_STORE_ERROR", "Failed to access Assa mobile key service")

    private fun initialize(context: Context, appId: String, uuids: Array<Int>
    ): MobileKeys {
        // An already initialized service is returned as is, so repeated init calls do not
        // reinitialize the SDK.
        getMobileKeysInstance()?.let { return it }

        DortanexLog.printLog(className, LogLevel.INFO, "INFO_ASSA_INITIALIZE App ID: $appId")
        val apiConfig = buildApiConfiguration(appId)
        val scanConfig = AssaScanHelper.buildScanConfiguration(context, uuids)
        // The application context is passed rather than the caller's context.
        getApi().initialize(context.applicationContext, apiConfig, scanConfig)
        // The instance is read again after initialize; if it is still null, the same error as
        // getService is thrown.
        return getMobileKeysInstance()
            ?: throw DortanexException("ERROR_CODE_KEY_STORE_ERROR", "Failed to access Assa mobile key service")
    }

    /**
     * retries counts the current attempt, and failed attempts retry immediately with no delay.
     * With 3: SDK_BUSY fails → 3>1, retry with 2 → fails → retry with 1 → fails → 1>1 is false, so
     * completion gets the exception after three attempts.
     */
    internal fun applicationStartupWithRecursiveRetry(
        service: MobileKeys, retries: Int,
        completion: (MobileKeysException?) -> Unit
    ) {
        applicationStartup(service, object : MobileKeysCallback {
            override fun handleMobileKeysTransactionCompleted() {
                DortanexLog.serverLog(
                    className, LogLevel.INFO,
                    "INFO_DID_ASSA_APPLICATION_STARTUP"
                )
                completion(null)
            }

            override fun handleMobileKeysTransactionFailed(exception: MobileKeysException) {
                if (retries > 1 && shouldRetryApplicationStartup(exception)) {
                    DortanexLog.serverLog(
                        className, LogLevel.INFO,
                        "INFO_CALL_ASSA_APPLICATION_STARTUP Failed:" +
                                "${exception.errorCode} - trying $retries more times"
                    )
                    applicationStartupWithRecursiveRetry(service, retries - 1, completion)
                } else {
                    completion(exception)
                }
            }
        })
    }

    // Handles queued registrations one at a time; each callback starts the next one.
    internal fun startSetupEndpoint() {
        // If a run is already active, this call returns and the entry stays queued. The active
        // run's callback picks it up when it calls startSetupEndpoint.
        if (isEndpointSetupOngoing.getAndSet(true)) return
        val service = try {
            getService()
        } catch (exception: Exception) {
            // The flag is cleared before rethrowing so a later call can try again. The entry added
            // by setupEndpoint stays in the queue.
            isEndpointSetupOngoing.set(false)
            throw exception
        }
        registrationQueue.poll()?.let { (registrationCode, listener) ->
            DortanexLog.serverLog(
                className, LogLevel.INFO,
                "INFO_CALL_ASSA_SETUP_ENDPOINT endpointInfo: ${service.endpointInfo}"
            )
            service.endpointSetup(object : MobileKeysCallback {
                override fun handleMobileKeysTransactionCompleted() {
                    DortanexLog.serverLog(
                        className, LogLevel.INFO,
                        "INFO_DID_ASSA_SETUP_ENDPOINT"
                    )
                    DortanexLog.serverLog(
                        className, LogLevel.INFO,
                        "INFO_FINISHED_ASSA_REGISTER_KEYSTORES"
                    )
                    // The listener is told first. The flag is then cleared before recursing,
                    // because getAndSet would otherwise see true and the rest of the queue would
                    // stall.
                    listener.onSuccess()
                    isEndpointSetupOngoing.set(false)
                    startSetupEndpoint()
                }

                override fun handleMobileKeysTransactionFailed(exception: MobileKeysException) {
                    DortanexLog.serverLog(
                        className,
                        LogLevel.ERROR, "ERROR_CALL_ASSA_SETUP_ENDPOINT", exception, true
                    )
                    DortanexLog.serverLog(
                        className, LogLevel.INFO,
                        "INFO_FINISHED_ASSA_REGISTER_KEYSTORES"
                    )
                    // The vendor error code is mapped to the SDK's error value, and the message is
                    // prefixed with the operation name.
                    listener.onFailure(
                        AssaKeyUtil.getErrorFromVendorCode(exception.errorCode).value,
                        "setupEndpoint  ${AssaKeyUtil.getErrorMessageFromMobileKeysException(exception)}"
                    )
                    isEndpointSetupOngoing.set(false)
                    startSetupEndpoint()
                }
            }, registrationCode, EndpointSetupConfiguration.Builder().build())
        } ?: run {
            // Empty queue. The queue is checked again after clearing the flag, since an entry
            // added between poll and clear would have found the flag set and returned without
            // starting.
            isEndpointSetupOngoing.set(false)
            if (registrationQueue.isNotEmpty()) startSetupEndpoint()
        }
    }

    private fun unregisterEndpoint() {
        // Unlike registration, there is no in-progress flag. Each call polls one entry and starts
        // its transaction at once, so several unregistrations can run together.
        unRegistrationQueue.poll()?.let { (registrationCode, listener) ->
            getService().unregisterEndpoint(object : MobileKeysCallback {
                override fun handleMobileKeysTransactionCompleted() {
                    DortanexLog.serverLog(
                        className, LogLevel.INFO,
                        "INFO_FINISHED_ASSA_UNREGISTER_KEYSTORES"
                    )
                    listener.onSuccess()
                }

                override fun handleMobileKeysTransactionFailed(exception: MobileKeysException) {
                    DortanexLog.serverLog(
                        className,
                        LogLevel.ERROR, "ERROR_ASSA_UNREGISTER_KEYSTORES", exception, true
                    )
                    DortanexLog.serverLog(
                        className, LogLevel.INFO,
                        "INFO_FINISHED_ASSA_UNREGISTER_KEYSTORES"
                    )
                    listener.onFailure(
                        AssaKeyUtil.getErrorFromVendorCode(exception.errorCode).value,
                        "unregisterEndpoint  ${AssaKeyUtil.getErrorMessageFromMobileKeysException(exception)}"
                    )
                }
            })
        }
    }

    /**
     * Used when init is called without uuids; passed to AssaScanHelper.buildScanConfiguration.
     */
    val DEFAULT_UUIDS = arrayOf(1, 2, 9)
    /**
     * Requires only a non-null API instance, not initialization; getApi throws DortanexException
     * otherwise.
     */
    val readerConnectionController: ReaderConnectionController get() = getApi().readerConnectionController

    fun init(
        context: Context, appId: String, uuids: Array<Int> = DEFAULT_UUIDS,
        completion: (ErrorType?) -> Unit,
    ) {
        DortanexLog.printLog(className, LogLevel.INFO, "INFO_ASSA_INIT")
        // Errors from initialize are thrown to the caller synchronously. Only startup failures
        // reach completion.
        val service = initialize(context, appId, uuids)
        applicationStartupWithRecursiveRetry(service, 3) { exception ->
            if (exception != null) {
                DortanexLog.serverLog(
                    className,
                    LogLevel.ERROR, "ERROR_CALL_ASSA_APPLICATION_STARTUP", exception, true
                )
                // A null exception message becomes an empty string.
                completion(ZDKErrorType.registerError(ZDKErrorType.KEYSTORE_SETUP_ERROR.code, exception.message ?: ""))
            } else {
                completion(null)
            }
        }
    }

    /**
     * False when the API exists but is uninitialized. If getInstance returns null, getApi throws
     * instead of returning false.
     */
    val isInitialized: Boolean get() = getMobileKeysInstance() != null

    val isInstanceRegistered: Boolean get() = try {
        // getService throws DortanexException if the SDK is not initialized; only
        // MobileKeysException is wrapped in AssaException.
        getService().isEndpointSetupComplete
    } catch (exception: MobileKeysException) {
        throw AssaException(exception)
    }

    /**
     * Each SDK key is logged and converted by AssaKeyUtil.translateToDortanexKey. A
     * MobileKeysException becomes a DortanexException, and getService's own DortanexException
     * passes through.
     */
    fun listMobileKeys(): List<LocalKey> {
        val result = arrayListOf<LocalKey>()
        try {
            val mobileKeys = getService().listMobileKeys()
            DortanexLog.serverLog(
                className, LogLevel.INFO,
                "INFO_ASSA_GET_KEYS_FROM_THIRD_PARTY_SDK count: ${mobileKeys.size})"
            )
            for (key in mobileKeys) {
                DortanexLog.serverLog(
                    className, LogLevel.INFO,
                    "INFO_ASSA_GET_KEYS_FROM_THIRD_PARTY_SDK_INFO Activated: ${key.isActivated} " +
                            "KeyZuid: ${key.label} start date: ${key.beginDate} end date: ${key.endDate}"
                )
                result.add(AssaKeyUtil.translateToDortanexKey(key))
            }
        } catch (exception: MobileKeysException) {
            DortanexLog.serverLog(
                className, LogLevel.ERROR,
                "ERROR_ASSA_GET_KEYS_FROM_THIRD_PARTY_SDK", exception, true
            )
            throw DortanexException(exception)
        }
        return result
    }

    fun setupEndpoint(registrationCode: String, listener: OnRegisterListener) {
        // Enqueue, then try to start. If a setup is already running this returns at once, and the
        // listener is called later when the entry's turn comes.
        registrationQueue.add(Pair(registrationCode, listener))
        startSetupEndpoint()
    }

    fun shouldRetryApplicationStartup(exception: MobileKeysException): Boolean {
        val retryCodes = arrayOf(
            MobileKeysApiErrorCode.INTERNAL_ERROR, MobileKeysApiErrorCode.SERVER_UNREACHABLE,
            MobileKeysApiErrorCode.SDK_BUSY
        )
        val noRetryCodes = arrayOf(
            MobileKeysApiErrorCode.INVALID_INVITATION_CODE, MobileKeysApiErrorCode.DEVICE_SETUP_FAILED,
            MobileKeysApiErrorCode.SDK_INCOMPATIBLE, MobileKeysApiErrorCode.DEVICE_NOT_ELIGIBLE,
            MobileKeysApiErrorCode.ENDPOINT_NOT_SETUP
        )
        // Codes in neither list also yield false, so only the three retry codes lead to a retry.
        // For example, SDK_BUSY gives true and ENDPOINT_NOT_SETUP gives false.
        return when (exception.errorCode) {
            in retryCodes -> true
            in noRetryCodes -> false
            else -> false
        }
    }

    fun unRegisterEndpoint(registrationCode: String, listener: OnUnregisterListener) {
        unRegistrationQueue.add(Pair(registrationCode, listener))
        unregisterEndpoint()
    }

    fun updateEndpoint(listener: OnSynchronizeListener) {
        DortanexLog.serverLog(className, LogLevel.INFO, "INFO_CALL_ASSA_UPDATE_ENDPOINT")
        // Not queued or guarded, so overlapping calls each start their own transaction. getService
        // throws synchronously if the SDK is not initialized.
        getService().endpointUpdate(object : MobileKeysCallback {
            override fun handleMobileKeysTransactionCompleted() {
                DortanexLog.serverLog(className, LogLevel.INFO, "INFO_DID_ASSA_UPDATE_ENDPOINT")
                listener.onSuccess()
            }

            override fun handleMobileKeysTransactionFailed(exception: MobileKeysException) {
                DortanexLog.serverLog(
                    className, LogLevel.ERROR,
                    "ERROR_CALL_ASSA_UPDATE_ENDPOINT", exception, true
                )
                listener.onFailure(
                    AssaKeyUtil.getErrorFromVendorCode(exception.errorCode).value,
                    "updateEndpoint  ${AssaKeyUtil.getErrorMessageFromMobileKeysException(exception)}"
                )
            }
        })
    }
}
