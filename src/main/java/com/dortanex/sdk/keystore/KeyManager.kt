/*
 * Coordinates the SDK's key work: full key synchronization, registering and uploading third-party
 * keystores, collecting and uploading keys held by key handlers, and choosing an unlock handler
 * for a key. Every network or handler step is asynchronous. Work over several keystores runs as
 * queue-driven recursion: a method removes one keystore and starts its work, and the callback it
 * passes in calls the same method again until the queue is empty. synchronize raises the shared
 * companion flag isWorking, and SynchronizeResultHandler lowers it. registerDevice and
 * getUnlockHandler read the context field, so setContext must run before them.
 */
package com.dortanex.sdk.keystore

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.dortanex.sdk.Request
import com.dortanex.sdk.DortanexException
import com.dortanex.sdk.domain.Device
import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.domain.Keystore
import com.dortanex.sdk.internal.HelperLocator
import com.dortanex.sdk.internal.StorageClient
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.zdk.ErrorType
import java.io.IOException
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref


private const val MAX_GET_KEY_ATTEMPTS = 10

/**
 * Same code and message pair that getErrorCodeFromThrowable tests, as literals, to return 513.
 */
private const val DELETE_DEVICE_ERROR_CODE = "403"

private const val DELETE_DEVICE_ERROR_MESSAGE = "Access denied"

/**
 * Declared at top level so every class in this package logs with KeyManager's canonical name as
 * its tag.
 */
val className = KeyManager::class.java.canonicalName

@Suppress("LargeClass")
class KeyManager {

    /**
     * Receives the outcome of synchronize. SynchronizeResultHandler calls onSyncFinished when no
     * SyncError was collected and onSyncIncomplete otherwise, passing the server keys in both
     * cases.
     */
    interface KeySyncListener {
        fun onSyncFinished(keys: Array<Key.Data>)

        /**
         * @param keys Array of keys received from server
         * @param errors Errors mapped from keys received from server
         */
        fun onSyncIncomplete(keys: Array<Key.Data>, errors: List<SyncError>)
        fun onSyncFailed(errors: List<SyncError>)
    }

    /**
     * Set through setContext. Keystore registration in registerDevice and getUnlockHandler
     * dereference it with !!, so they throw NullPointerException if it was never set. The
     * synchronization methods take their own Context parameter instead.
     */
    private var context: Context? = null

    /**
     * States doAllKeysHaveErrors treats as errors. Each of them maps to an error code in
     * SyncError. REJECTED also maps to an error code but is not listed here, so a rejected key
     * does not count as erroneous in that check.
     */
    private val invalidStates = setOf(
            Key.State.ERROR_REMOTE,
            Key.State.ERROR_NO_DEVICE,
            Key.State.PENDING_EXTERNAL_DELETE_REQUEST,
            Key.State.PENDING_EXTERNAL_DELETE,
            Key.State.REVOKED,
            Key.State.FORRECLAIM,
            Key.State.CARD_ACTIVE
    )

    /**
     * States counted by countPendingKeys and havePendingKeys. Each one maps to
     * STATUS_CODE_CONTINUE in SyncError, so a pending key never produces a SyncError.
     */
    private val pendingStates = setOf(
            Key.State.PENDING_CLAIM,
            Key.State.CREATED,
            Key.State.PENDING_EXTERNAL_CREATE_REQUEST,
            Key.State.PENDING_EXTERNAL_CREATE
    )

    /**
     * Boolean flag used to check if synchronization is ongoing
     */
    val isSynchronizationOngoing: Boolean
        get() = isWorking.get()

    fun getContext(): Context? = context

    fun setContext(context: Context) {
        this.context = context
    }

    /**
     * Method used for dortanex key synchronization
     */
    fun synchronize(context: Context, keySyncListener: KeySyncListener) {
        // The flag is raised before the device fetch starts and lowered by
        // SynchronizeResultHandler after the listener has been called, so isSynchronizationOngoing
        // reads true for the whole run. The run starts at attempt 0.
        isWorking.set(true)
        registerAndSyncAllKeysRecursive(
                context,
                0,
                SynchronizeResultHandler(keySyncListener, this))
    }

    // for 3rd party key registration
    fun registerDevice(completion: (List<Key.Store>, ErrorType?) -> Unit):
            Request<Array<Key.Store>> {
        // The completion receives an empty list and no error when the server returns no keystores.
        // Otherwise only keystores in PENDING_SETUP, OPERATIONAL or ACTIVE go through registration
        // and upload. Request errors go to RegisterDeviceErrorHandler.
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO,
                "INFO_CALL_DEVICE_REGISTRATION")
        return Device.registerDevice()
                .withErrorListener(RegisterDeviceErrorHandler)
                .withSuccessListener { result ->
                    if (result == null || result.isEmpty()) {
                        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO,
                                "INFO_DID_DEVICE_REGISTRATION")
                        completion(emptyList(), null)
                    } else {
                        // Example: states PENDING_SETUP, FAILED and ACTIVE leave two keystores,
                        // one of which is logged as pending. Both are still registered and
                        // uploaded.
                        val keyStores = filterKeystores(result)
                        val pendingKeystores = keyStores.filter { keyStore ->
                            keyStore.state == Key.StoreState.PENDING_SETUP
                        }
                        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO,
                                "Keystores with PendingSetup state: ${pendingKeystores.size}")
                        registerAndUploadKeystores(keyStores,
                                RegisterDeviceCompletion(completion))
                    }
                    false
                }
    }

    /**
     * Null and empty input both give an empty list. Keystores in any state other than
     * PENDING_SETUP, OPERATIONAL or ACTIVE are dropped.
     */
    private fun filterKeystores(keyStores: Array<Key.Store>?): List<Key.Store> {
        return if (keyStores == null || keyStores.isEmpty()) {
            emptyList()
        } else keyStores.filter { keyStore ->
            keyStore.state == Key.StoreState.PENDING_SETUP ||
                    keyStore.state == Key.StoreState.OPERATIONAL ||
                    keyStore.state == Key.StoreState.ACTIVE
        }
    }

    /**
     * Starts registration for all keystores at once rather than one after another, so callbacks
     * may finish in any order. The pending counter, error list and registered list are created
     * once and shared by every UploadKeystoreCallback built in the loop, which is why the counter
     * is a boxed Ref.IntRef rather than a local Int. An empty list completes at once with no
     * error.
     */
    private fun registerAndUploadKeystores(keyStores: List<Key.Store>,
                                           completion: (keyStores: List<Key.Store>, error: ErrorType?) -> Unit) {
        if (keyStores.isEmpty()) {
            DortanexLog.printLog(className, DortanexLog.LogLevel.INFO,
                    "No keystores with Pending state, skipping registration")
            completion(emptyList(), null)
        } else {
            val pendingCount = Ref.IntRef()
            pendingCount.element = keyStores.size
            val errors = ArrayList<ErrorType>()
            val registeredKeystores = ArrayList<Key.Store>()
            for (keystore in keyStores) {
                // A registration error does not stop the chain: it is handed on to
                // uploadRegisteredKeystore, which then uploads a FAILED state for that keystore.
                ensureKeyHandlerRegistered(context!!, keystore) {
                    error ->
                    uploadRegisteredKeystore(keystore, error,
                    UploadKeystoreCallback(error, errors, registeredKeystores, pendingCount, completion))
                }
            }
        }
    }

    /**
     * A keystore that is already OPERATIONAL or ACTIVE and registered without error completes
     * immediately, with no network call. Otherwise its new state is uploaded: FAILED when
     * registration returned an error, OPERATIONAL when registration succeeded. For keystores
     * coming from filterKeystores, the second case means a PENDING_SETUP keystore becomes
     * OPERATIONAL.
     */
    private fun uploadRegisteredKeystore(keyStore: Key.Store, error: ErrorType?,
                                         completion: (keystore: Key.Store?, error: ErrorType?) -> Unit) {
        if (error == null &&
                (keyStore.state == Key.StoreState.OPERATIONAL ||
                keyStore.state == Key.StoreState.ACTIVE)) {
            completion(keyStore, null)
        } else {
            val failureState : Key.StoreState?
            if (error != null) {
                DortanexLog.printLog(className, DortanexLog.LogLevel.INFO,
                        "Registration failed, code: ${error.code} message: ${error.message}" )
                failureState = Key.StoreState.FAILED
            } else {
                failureState = Key.StoreState.OPERATIONAL
            }
            // On success, the server's returned store is passed on together with the original
            // registration error. On failure, the original keystore is passed with the upload
            // error instead.
            Request.enqueue(UploadKeystoreRequest(keyStore, failureState))
                    .withErrorListener(UploadErrorCallback(completion, keyStore))
                    .withSuccessListener(UploadResultCallback(completion, error))
        }
    }

    data class RegisterKeystoresResult(val keystore: Key.Store?, val error: ErrorType?)

    /**
     * Wraps the completion in RegisterKeystoreListener and lets the handler register the keystore.
     */
    @VisibleForTesting
    internal fun registerKeystore(context: Context, keyHandler: KeyHandler, keyStore: Key.Store,
                                  completion: (error: ErrorType?) -> Unit) {
        keyHandler.register(context, keyStore, RegisterKeystoreListener(completion))
    }

    /**
     * Gets the key handler for the keystore and passes it, along with the context and this
     * manager, to KeyHandlerRegistrationCallback, which holds the caller's completion.
     */
    @Throws(DortanexException::class)
    private fun ensureKeyHandlerRegistered(context: Context, keyStore: Key.Store,
                                           completion: (error: ErrorType?) -> Unit) {
        getKeyHandler(context, keyStore, KeyHandlerRegistrationCallback(completion, keyStore, context, this))
    }

    /**
     * The device request uses fromNetworkFallbackToLocalStore. Both callback classes report
     * through the same completion, which takes a nullable device.
     */
    private fun getDeviceAsync(completion: (device: Device.Data?) -> Unit) {
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO,
                "INFO_CALL_FETCH_DEVICE")
        Device.getDevice()
                .fromNetworkFallbackToLocalStore()
                .withErrorListener(GetDeviceErrorCallback(completion))
                .withSuccessListener(GetDeviceSuccessCallback(completion))
    }

    @VisibleForTesting
    internal fun getKeysAsync(accountId: String, deviceId: String,
                              completion: (keys: Array<Key.Data>, error: Throwable?) -> Unit) {
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO,
                "INFO_CALL_FETCH_KEYS")
        Key.getKeysForAccountAndDevice(accountId, deviceId)
                .withErrorListener(GetKeysErrorCallback(completion))
                .withSuccessListener(GetKeysSuccessCallback(completion))
    }

    /**
     * Synchronizes keys recursively
     * @param context
     * @param attempt: Attempt number
     * @param completion: Receives array of keys from server and list
     * of [SyncError]. [SyncError] wraps server error into model readable from UI.
     */
    @VisibleForTesting
    internal fun registerAndSyncAllKeysRecursive(context: Context, attempt: Int,
                                                 completion: (keys: Array<Key.Data>, errors: List<SyncError>) -> Unit) {
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO,"STEP A (2) get device")
        // Everything after the device fetch continues in RegisterAndSyncDeviceCallback, which
        // receives the attempt number, the context and this manager together with the completion.
        getDeviceAsync(RegisterAndSyncDeviceCallback(completion, this, context, attempt))
    }

    /**
     * Sends the new state for the keystore's id and key type. The completion receives a Boolean
     * from one of the two callback classes rather than an error object.
     */
    @VisibleForTesting
    internal fun performUpdateKeyStoreState(keyStore: Key.Store, state: Key.StoreState,
                                            completion: (success: Boolean) -> Unit) {
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO,
                 "INFO_CALL_UPDATE_KEYSTORE_STATE " +
                "keystore: ${keyStore.keyType.name} state: ${state.name}")
        Key.updateKeyStoreState(keyStore.id, keyStore.keyType, state)
                .withErrorListener(UpdateKeyStoreStateErrorCallback(completion))
                .withSuccessListener(UpdateKeyStoreStateSuccessCallback(completion))
    }

    @Throws(DortanexException::class)
    private fun synchronizeKeyStore(context: Context, keyStore: Keystore,
                                    listener: KeyHandler.OnSynchronizeListener) {
        // A keystore whose registration already ended as FAILED fails immediately with 509, which
        // is ERROR_CODE_KEY_STORE_ERROR, without creating a key handler.
        if (keyStore.newState == Key.StoreState.FAILED) {
            listener.onFailure(509,
                    "Keystore is not registered")
        } else {
            getKeyHandler(context, keyStore.store, SynchronizeKeyStoreHandler(listener, context))
        }
    }

    /**
     * Returns the first keystore with a matching id, so a duplicate id resolves to the earliest
     * entry. With no match it logs every available id through KeyStoreIdFormatter and throws
     * KEY_STORE_NOT_FOUND.
     */
    @Throws(DortanexException::class)
    private fun getKeyStoreFromId(keyStores: Array<Key.Store>, keyStoreId: Long): Key.Store {
        val store = keyStores.firstOrNull { keyStore -> keyStore.id == keyStoreId }
        if (store == null) {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR,
            "ERROR_KEYSTORE_NOT_FOUND_WITH_ID: $keyStoreId. " +
                "Available keystores: ${keyStores.joinToString(
                " ", transform = KeyStoreIdFormatter)}",
            null, true)
        throw DortanexException("KEY_STORE_NOT_FOUND", "Trying to unlock with unknown key : ")
        }
        return store
    }

    /**
     * Provides the unlock handler for the given key
     * @param key: Key data to unlock with
     * @param device: Device data
     * @param completion: Receives the unlock handler, or null and an error
     */
    @Throws(DortanexException::class)
    fun getUnlockHandler(key: Key.Data, device: Device.Data,
                         completion: (unlockHandler: UnlockHandler?, error: ErrorType?) -> Unit) {
        // For a keystore-dependent key, a missing keystore is reported by the exception from
        // getKeyStoreFromId, thrown before any callback runs, not through the completion. Both
        // branches need the context field to be set.
        if (key.isKeyStoreDependant()) {
            val keyStores = device.thirdPartyKeyStores
            val keyStoreId = key.keyStoreId
            val keyStore =
                    getKeyStoreFromId(keyStores, keyStoreId)
            getKeyHandler(context!!, keyStore, UnlockHandlerCallback(completion))
        } else {
            KeyHandlerFactory.createUnlockHandler(context!!, key, UnlockHandlerResultCallback(completion))
        }
    }

    private fun getKeyHandler(context: Context, keystore: Key.Store,
                              completion: (keyHandler: KeyHandler?, error: ErrorType?) -> Unit) {
        KeyHandlerFactory.createKeyHandler(
                context, keystore, completion)
    }

    /**
     * Processes keystores one at a time. Each call removes the head and syncs it, and
     * SynchronizeRecursiveListener calls this method again once that keystore is finished, so the
     * next keystore never starts early. Example: with queue A, B the order is sync A, listener,
     * sync B, listener; the empty queue then calls the completion with every error gathered in
     * keySyncErrors.
     */
    @VisibleForTesting
    @Throws(DortanexException::class)
    internal fun synchronizeRecursive(context: Context, keyStores: Queue<Keystore>,
                                      keySyncErrors: MutableList<SyncError>,
                                      completion: (MutableList<SyncError>) -> Unit) {
        if (keyStores.peek() == null) {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO,
                    "INFO_FINISHED_SYNCHRONIZE_KEYSTORES")
            completion(keySyncErrors)
            return
        }
        val keyStore = keyStores.remove()
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO,
                "Syncing keystore : ${keyStore.store.id}")
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO,
                "INFO_START_SYNCHRONIZE_KEYSTORES")
        synchronizeKeyStore(context, keyStore,
        SynchronizeRecursiveListener(keySyncErrors, keyStore, this, context, keyStores, completion))
    }

    @VisibleForTesting
    internal fun registerKeystores(context: Context, keyStores: List<Key.Store>,
                          completion: (List<Keystore>, List<SyncError>) -> Unit) {
        // Copies the list into a new queue, so the caller's list stays unchanged while the
        // recursion removes entries.
        val queue : Queue<Key.Store> = ConcurrentLinkedQueue(keyStores)
        registerKeystoresRecursive(context, queue, mutableListOf(), mutableListOf(), completion)
    }

    /**
     * Follows the same one-at-a-time pattern as synchronizeRecursive:
     * RegisterKeystoresRecursiveCallback receives both accumulators and the remaining queue and
     * re-enters this method. The start log is written on every call, including the last one, which
     * only finds the queue empty.
     */
    internal fun registerKeystoresRecursive(context: Context, keyStores: Queue<Key.Store>,
                                 keystores: MutableList<Keystore>,
                                 keystoreErrors: MutableList<SyncError>,
                                 completion: (List<Keystore>, List<SyncError>) -> Unit) {
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO,
                "INFO_START_REGISTER_KEYSTORES")
        if (keyStores.peek() == null) {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO,
                    "INFO_FINISHED_REGISTER_KEYSTORES")
            completion(keystores, keystoreErrors)
            return
        }
        val keyStore = keyStores.remove()
        ensureKeyHandlerRegistered(context, keyStore, RegisterKeystoresRecursiveCallback(keystoreErrors, keyStore, keystores, this, context, keyStores, completion))
    }

    /**
     * Gathers keys from each keystore's handler in queue order. Keystores marked FAILED are
     * skipped without creating a handler, and a handler error is only logged. Either way the
     * recursion continues, so one bad keystore never stops the rest. Example: FAILED X, then Y
     * with two keys, then Z whose handler fails, gives a result of two keys.
     */
    private fun getAllLocalKeysRecursive(context: Context, out: MutableList<LocalKey>,
                                         keyStoresToRegister: Queue<Keystore>, completion: (List<LocalKey>) -> Unit) {
        if (keyStoresToRegister.peek() == null) {
            DortanexLog.printLog(className, DortanexLog.LogLevel.INFO,
                    "Local keys size: ${out.size}")
            completion(out)
            return
        }
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO,
                "INFO_SETUP_KEYSTORE")
        val keyStore: Keystore = keyStoresToRegister.remove()
        if (keyStore.newState == Key.StoreState.FAILED) {
            getAllLocalKeysRecursive(context, out, keyStoresToRegister, completion)
        } else {
            KeyHandlerFactory.createKeyHandler(context, keyStore.store) { keyHandler, error ->
                if (error != null) {
                    DortanexLog.printLog(className, DortanexLog.LogLevel.INFO,
                            "ERROR_SETUP_KEYSTORE" +
                            "Failed to get key handler: ${error.message}")
                } else {
                    keyHandler?.let {
                        out.addAll(it.getKeys())
                    }
                }
                getAllLocalKeysRecursive(context, out, keyStoresToRegister, completion)
            }
        }
    }

    @VisibleForTesting
    internal fun getLocalKeysAndUpload(context: Context, keystores: List<Keystore>,
                          completion: (SyncError?) -> Unit) {
        // Each collected key is logged, and the upload runs even when no local keys were found,
        // sending an empty list.
        getAllLocalKeysRecursive(context, mutableListOf<LocalKey>(),
    ConcurrentLinkedQueue(keystores)) { localKeys ->
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO,
                    "INFO_CALL_UPLOAD_KEYS_FROM_THIRD_PARTY_SDK " +
                    "Key count: ${localKeys.size}")
            localKeys.forEach { localKey ->
                DortanexLog.serverLog(className,
                        DortanexLog.LogLevel.INFO, "INFO_UPLOAD_KEYS_FROM_THIRD_PARTY_SDK_INFO " +
                        "KeyZuid: ${localKey.dortanex_key_zuid}" +
                        " start date: ${localKey.dtstart} end date: ${localKey.dtend}")
            }
            uploadLocalKeys(localKeys, completion)
        }
    }

    /**
     * A failed upload becomes one SyncError with keystore id 0, since it covers all keys, and its
     * code comes from getErrorCodeFromThrowable. A successful upload completes with null.
     */
    private fun uploadLocalKeys(localKeys: List<LocalKey>,
                                completion: (SyncError?) -> Unit) {
        Key.uploadLocalKeys(localKeys)
                .withErrorListener { error ->
                    DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR,
                    "ERROR_CALL_UPLOAD_KEYS_FROM_THIRD_PARTY_SDK", error, true)
                    completion(SyncError(
                            0L,
                            getErrorCodeFromThrowable(error!!),
                            "Failed to upload key: ${error.message}"
                    ))
                    false
                }.withSuccessListener(UploadLocalKeysCallback(completion))
    }

    /**
     * Maps a failure to a sync error code. A DortanexException with errorCode "403" and
     * displayMessage "Access denied" gives 513, any other DortanexException gives 501, an
     * IOException gives 503, and anything else gives 501.
     */
    internal fun getErrorCodeFromThrowable(e: Throwable): Int {
        // 513 equals ERROR_CODE_INVALID_DEVICE, 501 equals ERROR_CODE_UNKNOWN_ERROR and 503 equals
        // ERROR_CODE_CONNECTION_ERROR.
        return when (e) {
            is DortanexException ->
                if (e.getErrorCode() == "403" && e.getDisplayMessage() == "Access denied")
                    513
                else 501
            is IOException ->
                503
            else -> 501
        }
    }

    /**
     * Stores active keys in local storage
     * @param keysForAccount all successfully fetched keys for account
     */
    @VisibleForTesting
    internal fun storeKeysInLocalStorage(keysForAccount: Array<Key.Data>) {
        val localKeyStorage: StorageClient = HelperLocator.keyStorage()
        // Clearing first removes keys saved by an earlier run that are no longer ACTIVE. Example:
        // ACTIVE key 7 and REVOKED key 8 leave only the entry under /v3/keys/7. An empty array
        // just clears storage.
        localKeyStorage.reset()
        for(key in keysForAccount) {
            if (key.state == com.dortanex.sdk.domain.Key.State.ACTIVE) {
                localKeyStorage.saveSecure(
                        String.format("/v3/keys/%s", key.id), key)
            }
        }
    }

    /**
     * Logs every key and keeps a SyncError only for keys whose state maps to a code other than
     * 100. Example: keys in ACTIVE, REVOKED and PENDING_CLAIM give one error, with code 515.
     */
    @VisibleForTesting
    internal fun getSyncErrors(keysFromServer: Array<Key.Data>) : List<SyncError> {
        val syncErrors = ArrayList<SyncError>()
        for(key in keysFromServer) {
            logKeyState(key)
            val currentSyncError = SyncError(key)
            if (currentSyncError.isError) {
                syncErrors.add(currentSyncError)
            }
        }
        return syncErrors
    }

    private fun logKeyState(key: Key.Data) {
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO,
        getKeyStateString(key))
    }

    private fun getKeyStateString(key: Key.Data): String {
        return "Key ${key.id} , type: ${key.type}, state: ${key.state}"
    }

    /**
     * Stops at the first key outside invalidStates. An empty array returns true.
     * SynchronizeResultHandler uses the result only to choose its log message.
     */
    @VisibleForTesting
    internal fun doAllKeysHaveErrors(keysFromServer: Array<Key.Data>) : Boolean {
        var allHaveErrors = true
        for(key in keysFromServer) {
            val hasErrorState = invalidStates.contains(key.state)
            if (!hasErrorState) {
                DortanexLog.printLog(className, DortanexLog.LogLevel.INFO,
                        "doAllKeysHaveErrors: key has no errors: ${getKeyStateString(key)}")
            }
            allHaveErrors = allHaveErrors && hasErrorState
            if (!allHaveErrors) {
                break
            }
        }
        return allHaveErrors
    }

    /**
     * Counts the keys whose state is in pendingStates. The list is built only to take its size.
     */
    @VisibleForTesting
    internal fun countPendingKeys(keysFromServer: Array<Key.Data>) : Int {
        val result = ArrayList<Key.Data>()
        for(key in keysFromServer) {
            val hasPendingState = pendingStates.contains(key.state)
            if (hasPendingState) {
                result.add(key)
            }
        }

        return result.size
    }

    /**
     * Stops at the first pending key. An empty array returns false.
     */
    @VisibleForTesting
    internal fun havePendingKeys(keysFromServer: Array<Key.Data>) : Boolean {
        var havePendingKeys = false
        for(key in keysFromServer) {
            val hasPendingState = pendingStates.contains(key.state)
            if (hasPendingState) {
                DortanexLog.printLog(className, DortanexLog.LogLevel.INFO,
                        "havePendingKeys: pending key: ${getKeyStateString(key)}")
            }
            havePendingKeys = havePendingKeys || hasPendingState
            if (havePendingKeys) {
                break
            }
        }
        return havePendingKeys
    }

    /**
     * Stops at the first key that is not ACTIVE. An empty array returns true.
     */
    @VisibleForTesting
    internal fun areAllKeysActive(keysFromServer: Array<Key.Data>) : Boolean {
        var allActive = true
        for(key in keysFromServer) {
            val isActive = key.state == Key.State.ACTIVE
            if (!isActive) {
                DortanexLog.printLog(className, DortanexLog.LogLevel.INFO,
                        "areAllKeysActive: key not active: ${getKeyStateString(key)}")
            }
            allActive = allActive && isActive
            if (!allActive) {
                break
            }
        }
        return allActive
    }

    /**
     * Stops at the first ACTIVE key. An empty array returns false.
     */
    @VisibleForTesting
    internal fun haveActiveKeys(keysFromServer: Array<Key.Data>) : Boolean {
        var haveActiveKey = false
        for(key in keysFromServer) {
            val isActive = key.state == Key.State.ACTIVE
            if (isActive) {
                DortanexLog.printLog(className, DortanexLog.LogLevel.INFO,
                        "haveActiveKeys: key is active ${getKeyStateString(key)}")
            }
            haveActiveKey = haveActiveKey || isActive
            if (haveActiveKey) {
                break
            }
        }
        return haveActiveKey
    }

    /**
     * suspends current thread for given amount of milliseconds
     * @param milliSeconds
     */
    @VisibleForTesting
    internal fun sleep(milliSeconds: Long) {
        try {
            Thread.sleep(milliSeconds)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * isWorking belongs to the companion, not to an instance, so it is one flag for the whole
     * process. It is internal so that SynchronizeResultHandler can clear it. instance is the
     * shared KeyManager.
     */
    companion object {

        internal val isWorking = AtomicBoolean(false)
        @JvmStatic
        val instance = KeyManager()
    }
}
