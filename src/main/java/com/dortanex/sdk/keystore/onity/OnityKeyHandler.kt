package com.dortanex.sdk.keystore.onity

import android.content.Context
import com.dortanex.sdk.domain.Device
import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.sdk.keystore.AbstractUnlockHandler
import com.dortanex.sdk.keystore.KeyHandler
import com.dortanex.sdk.keystore.LocalKey
import com.dortanex.sdk.keystore.UnlockData
import com.dortanex.sdk.keystore.UnlockResult
import com.dortanex.sdk.keystore.UnlockState
import com.dortanex.zdk.Door
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.Key.OnScanListener
import com.dortanex.zdk.Key.OnScanListener.ScanInfoType
import com.dortanex.zdk.Key.OnUnlockListener
import com.dortanex.zdk.ZDKErrorType
import java.util.concurrent.ConcurrentHashMap

class OnityKeyHandler private constructor(
    context: Context,
    keyStore: Key.Store,
) : AbstractUnlockHandler(), KeyHandler {

    internal val className = OnityKeyHandler::class.java.canonicalName
    private val framework: OnityFramework = OnityFramework.initFramework(context, keyStore)
    /**
     * PIN and registration values are read from the key store once, at construction, and used for
     * every later call.
     */
    private val configuration = OnityConfiguration(keyStore.pin, keyStore.registrationCode, keyStore.registrationUrl)

    /**
     * Keyed by lock zuid. It is empty until the first successful synchronize, so getKeys returns
     * nothing before that.
     */
    private val authorizedLocks = HashMap<String, OnityLock>()
    private var unlockState = UnlockState.NOT_STARTED

    fun ensureInstanceIsInitialized(context: Context) {
        isRegistered()
    }

    /**
     * Registered means the framework no longer needs to authorize with the server.
     */
    override fun isRegistered(): Boolean = !framework.needsAuthorizationWithServer()

    override fun getKeys(): List<LocalKey> {
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_GET_KEYS, LocalKey count: ${authorizedLocks.values.size}")
        return authorizedLocks.values.map { it ->
            val keyZuid = getKeyZuid(it.onityLock)
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_GET_KEYS_FROM_THIRD_PARTY_SDK_INFO KeyZuid: $keyZuid Access to locks: ${it.onityLock.deviceName} Access start date: ${it.onityLock.accessStartDate} Access end date: ${it.onityLock.accessEndDate}")
            it.toDortanexKey()
        }
    }

    /**
     * Requests permission to control locks and associates relevant data
     * with the [keystore].
     *
     * @param context used [Context]
     * @param keystore [Key.Store] to which should be given permission to control locks
     * @param listener listener that receives callbacks after register attempt
     */
    override fun register(
        context: Context,
        keystore: Key.Store,
        listener: KeyHandler.OnRegisterListener,
    ) {
        // The key count comes from the cache filled by synchronize, so it can be 0 or stale here.
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_START_ONITY_REGISTER_KEYSTORES ${getKeys().size} Keys")
        framework.authorize(
            context,
            keystore,
            configuration.syncDns,
            configuration.authCode,
            configuration.pinCode,
        ) { error, errorMessage ->
            error?.let {
                DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_ONITY_REGISTER_KEYSTORES $errorMessage", send = true)
                listener.onFailure(error.value, errorMessage)
            } ?: run {
                DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_FINISHED_ONITY_REGISTER_KEYSTORES")
                listener.onSuccess()
            }
        }
    }

    /**
     * Requests removal of all permissions to control locks previously registered in
     * [register].
     *
     * @param context used [Context]
     * @param listener listener that receives callbacks after removal attempt
     */
    override fun unregister(context: Context, listener: KeyHandler.OnUnregisterListener) {
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_START_ONITY_UNREGISTER_KEYSTORES")
        // Scanning is stopped before authorizations are removed.
        framework.stopScanning()
        framework.removeAuthorizations { error, errorMessage ->
            error?.let {
                DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_ONITY_UNREGISTER_KEYSTORES $errorMessage", send = true)
                DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_FINISHED_ONITY_UNREGISTER_KEYSTORES")
                listener.onFailure(it.value, errorMessage)
            } ?: run {
                DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_FINISHED_ONITY_UNREGISTER_KEYSTORES")
                listener.onSuccess()
            }
        }
    }

    /**
     * Discovers nearby locks to which the [key] has permission to control.
     *
     * Before executing, calling key's [register] needs to be successfully called, before
     * any usage of this method.
     *
     * If a scan or unlock is already running, [OnScanListener.onScanFailed] is called with
     * [ZDKErrorType.SERVICE_BUSY]. Execute [stopUnlock] before repeating this.
     *
     * @param device from which is app being controlled
     * @param key key that is used to control a lock, if known. Otherwise null.
     * @param listener listener for observing unlocking states
     *
     * @see OnScanListener
     * @see stopScan
     */
    override fun scan(device: Device.Data?, key: Key.Data?, listener: OnScanListener) {
        // Only one scan or unlock runs at a time. The state becomes STARTED here and returns to
        // NOT_STARTED only through onScanFailed, stopScan or stopUnlock. A scan that ends normally
        // leaves it STARTED, so the next scan is refused until stopUnlock is called.
        if (unlockState != UnlockState.NOT_STARTED) {
            listener.onScanFailed(ZDKErrorType.SERVICE_BUSY)
        } else {
            setUnlockState(UnlockState.STARTED)
            framework.startScanning(configuration.pinCode, object : OnScanListener {
                override fun onDiscoveredLocks(locks: List<Door>) {
                    // With no key every discovered lock is passed on. With a key, only doors whose
                    // zuid is in key.doorIds are kept. An empty result is still forwarded.
                    val keepLocks = key?.let { key -> locks.filter { key.doorIds.contains(it.zuid) } } ?: locks
                    DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_DISCOVERED_LOCKS Lock: ${locks.joinToString { door -> door.title ?: "" }}, Keep ${if (keepLocks.isEmpty()) " None" else keepLocks.joinToString { door -> door.title ?: "" }}")
                    listener.onDiscoveredLocks(keepLocks)
                }

                override fun onInfo(infoType: ScanInfoType, errorCode: ErrorType?) {
                    listener.onInfo(infoType, errorCode)
                    // Once a scan ends, lock activity is pushed to the cloud without forcing. A
                    // failure here is only logged and never reaches the scan listener.
                    if (infoType == ScanInfoType.SCAN_ENDED) {
                        synchronizeLockActivitiesWithOnityCloud()
                    }
                }

                override fun onScanFailed(errorCode: ErrorType) {
                    DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_ONITY_SCAN_FAILED ${errorCode.message}", send = true)
                    setUnlockState(UnlockState.NOT_STARTED)
                    listener.onScanFailed(errorCode)
                }
            })
        }
    }

    /**
     * Stops lock scan procedure.
     *
     * Lock scanning and opening will be stopped.
     *
     * @see [scan]
     */
    override fun stopScan(device: Device.Data?, key: Key.Data?) {
        // The state is reset before scanning stops, so a new scan is accepted right away.
        setUnlockState(UnlockState.NOT_STARTED)
        framework.stopScanning()
    }

    /**
     * Stops the whole unlock process.
     *
     * This should be always manually called before calling [scan] again.
     */
    override fun stopUnlock(device: Device.Data?, key: Key.Data) {
        stopScan(device, key)
    }

    override fun synchronize(context: Context, listener: KeyHandler.OnSynchronizeListener) {
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_REQUEST_SYNC")
        // The authorized lock list is refetched only after the sync succeeds. On failure the
        // cached locks stay as they were.
        framework.requestSyncIfNeeded(true, true) { error, errorMessage ->
            error?.let {
                DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_ONITY_REQUEST_SYNC $errorMessage", send = true)
                listener.onFailure(error.value, errorMessage)
            } ?: fetchAuthorizedLocks(listener)
        }
    }

    /**
     * Discovers locks around and unlocks the first one the [key] gives access to.
     *
     * Combines [scan] and [unlock] to only one call.
     *
     * @param device from which is app being controlled
     * @param key key that is used to control a lock
     * @param listener listener for observing unlocking states
     * @see [KeyHandler.scan]
     * @see [unlock]
     * @see [stopUnlock]
     */
    override fun unlock(device: Device.Data, key: Key.Data, listener: OnUnlockListener) {
        scanAndUnlock(device, key, null, listener)
    }

    /**
     * Unlocks the [door].
     *
     * If a scan is running and [door] is an [OnityLock], it is opened directly. Otherwise locks
     * are scanned first and the one with the same zuid is opened.
     *
     * Calls either [OnUnlockListener.onUnlock], which serves as notification, or [OnUnlockListener.onUnlockFailed]
     * with [ErrorType] which specifies the error if any occurred. Be sure to check the error code
     * and react accordingly.
     *
     * @param door that needs to be unlocked
     * @param listener listener that will listen for scan result and return results
     */
    override fun unlock(device: Device.Data, key: Key.Data, door: Door, listener: OnUnlockListener) {
        // Opening directly needs both a running scan and a door object that came from that scan.
        // Otherwise a new scan is started, and while the state is still STARTED that scan fails
        // with SERVICE_BUSY.
        if (unlockState == UnlockState.STARTED && door is OnityLock) {
            unlock(door, key.id, listener)
        } else {
            scanAndUnlock(device, key, door.zuid, listener)
        }
    }

    private fun scanAndUnlock(
        device: Device.Data,
        key: Key.Data,
        doorZuid: String?,
        listener: OnUnlockListener,
    ) {
        val unlockData = UnlockData()
        scan(device, key, object : OnScanListener {
            override fun onDiscoveredLocks(locks: List<Door>) {
                // Opens the first OnityLock in the batch that matches doorZuid, or any OnityLock
                // when doorZuid is null. A batch with no match calls neither listener method.
                locks
                    .firstOrNull { (doorZuid == null || doorZuid == it.zuid) && it is OnityLock }
                    ?.let { door ->
                        unlock(door as OnityLock, key.id, listener)
                    }
            }

            // Scan info, including scan end, is not forwarded to the unlock listener.
            override fun onInfo(infoType: ScanInfoType, errorCode: ErrorType?) {
            }

            override fun onScanFailed(errorCode: ErrorType) {
                // A scan failure, including SERVICE_BUSY from a running scan, is reported as an
                // unlock failure.
                listener.onUnlockFailed(errorCode, unlockData)
            }
        })
    }

    private fun unlock(lock: OnityLock?, keyId: String, listener: OnUnlockListener) {
        val unlockData = UnlockData()
        // A missing lock is reported as UNLOCK_ERROR without contacting the framework.
        if (lock == null) {
            listener.onUnlockFailed(ZDKErrorType.UNLOCK_ERROR, unlockData)
            return
        }
        framework.openLock(lock, configuration.pinCode, keyId) { error ->
            val result = UnlockResult()
            result.keyZuid = getKeyZuid(lock.onityLock)

            error?.let {
                result.errorMessage = it.message
                listener.onUnlockFailed(it, unlockData)
            } ?: run {
                listener.onUnlock(unlockData)
            }
        }
    }

    private fun fetchAuthorizedLocks(listener: KeyHandler.OnSynchronizeListener) {
        framework.listAuthorizedLocks(configuration.pinCode) { locks, error, errorMessage ->
            error?.let {
                DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_ONITY_REQUEST_SYNC $errorMessage", send = true)
                listener.onFailure(it.value, errorMessage)
            } ?: run {
                DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_ONITY_REQUEST_SYNC_SUCCESS Found ${locks.size} locks: ${locks.joinToString { it.title }}")

                // Replaces the whole cache rather than merging. Locks sharing a zuid collapse to
                // one entry, and associateBy keeps the last of them.
                authorizedLocks.clear()
                authorizedLocks.putAll(locks.associateBy { it.zuid })

                listener.onSuccess()
            }
        }
    }

    internal fun synchronizeLockActivitiesWithOnityCloud() {
        framework.requestSyncIfNeeded(false, false) { error, errorMessage ->
            error?.let {
                DortanexLog.serverLog(className, DortanexLog.LogLevel.WARN, "WARN_ONITY_SYNC_LOCK_ACTIVITIES_WITH_CLOUD_FAILED: $it: '${errorMessage}'")
            }
        }
    }

    internal fun setUnlockState(value: UnlockState) {
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "Unlocking state: $value")
        unlockState = value
    }

    companion object {
        private val keyHandlerInstances = ConcurrentHashMap<Long, KeyHandler>()

        /**
         * Returns the handler cached for keyStore.id, creating one on first use. Later calls with
         * the same id get that first instance, so pin and registration values from a different
         * Key.Store object with that id are not picked up.
         */
        fun getInstance(context: Context, keyStore: Key.Store): KeyHandler {
            val onityInstance =
                keyHandlerInstances[keyStore.id] ?: OnityKeyHandler(context, keyStore)
            keyHandlerInstances[keyStore.id] = onityInstance
            return onityInstance
        }
    }
}
