package com.dortanex.zdk

import com.dortanex.sdk.keystore.UnlockData
import java.util.Date

/**
 * Lists and dates are non-null; doors may be empty when the key is not door-specific.
 */
interface Key {

    /**
     * Both callbacks carry UnlockData, so a failed unlock can still report gathered data.
     */
    interface OnUnlockListener {
        /**
         * Callers may omit data; a new empty UnlockData is passed instead.
         */
        fun onUnlock(data: UnlockData = UnlockData())
        fun onUnlockFailed(errorType: ErrorType, data: UnlockData = UnlockData())
    }

    /**
     * Started, ended and warning events arrive through onInfo; failures end up in onScanFailed.
     */
    interface OnScanListener {
        fun onDiscoveredLocks(locks: List<Door>)
        /**
         * errorCode is nullable, so an info event may carry no error.
         */
        fun onInfo(infoType: ScanInfoType, errorCode: ErrorType?)
        fun onScanFailed(errorCode: ErrorType)

        enum class ScanInfoType {
            SCAN_STARTED,
            SCAN_ENDED,
            SCAN_WARNING
        }
    }

    /**
     * Unsupported is a value of its own, so lockVendor never needs to be null.
     */
    enum class LockVendor {
        AssaAbloy,
        DormaKaba,
        Salto,
        Onity,
        Unsupported
    }

    enum class State {
        Created,
        Claimed,
        Active,
        Rejected,
        Revoked,
        ForReclaim,
        PendingExternalCreateRequest,
        PendingExternalCreate,
        PendingExternalDeleteRequest,
        PendingExternalDelete,
        PendingClaim,
        ErrorRemote,
        ErrorNoDevice,
        CardActive,
        Undefined
    }

    enum class UnlockMethod {
        BleProximity,
        BleScan,
        Online,
    }

    /**
     * The key's zuid.
     */
    val zuid: String

    /**
     * Defines the vendor of the underlying lock.
     */
    val lockVendor: LockVendor

    /**
     * Filled only when the key supports unlock on a specific door.
     */
    val doors: List<Door>

    /**
     * You can use this information to show the user at which site the key is valid.
     */
    val siteZuid: String

    /**
     * Defines the current state of the key.
     */
    val state: State

    /**
     * Start of the key's validity.
     */
    val validityStart: Date

    /**
     * End of the key's validity.
     */
    val validityEnd: Date

    /**
     * If this property is true, you can open any door that belongs to the site in which the key was issued.
     */
    fun isOriginal(): Boolean

    /**
     * Defines which ZDK unlock methods the key supports. An online key will function regardless of this property, but all other methods (bleScan, blueProximity) use lockVendor's underlying mechanism.
     */
    val unlockMethod: UnlockMethod

    /**
     * Returns true if the key is an NFC key
     */
    fun isNfcKey(): Boolean

    /**
     * Returns true if the key is a Bluetooth key
     */
    fun isBluetoothKey(): Boolean

    /**
     * Returns true if the key is an online key
     */
    fun isOnlineKey(): Boolean

    /**
     * The function and the property share a name; the property compiles to getValidityStart(), so
     * JVM names do not clash.
     */
    fun validityStart(): Date

    /**
     * Same as validityStart(): the property compiles to getValidityEnd(), so this name does not
     * clash.
     */
    fun validityEnd(): Date

    /**
     * Triggers unlock.
     *
     * Try to unlock the lock and gather data.
     */
    fun unlock(listener: OnUnlockListener)

    /**
     * Triggers unlock of the given door.
     */
    fun unlock(door: Door, listener: OnUnlockListener)

    /**
     * Can be called by UI to instantly pause synchronization.
     *
     * Call unlock method again to resume the unlocking.
     */
    fun pauseUnlock()

    /**
     * This call ends perma scan and also stops additional procedures coming with the unlock.
     */
    fun stopUnlock()

    /**
     * Needs to be set if the unlock scans for more doors. Callbacks will start immediately.
     */
    fun scanDoors(listener: OnScanListener)

    /**
     * This call ends the device scanning started by the scanDoors(callbacks) call.
     */
    fun stopScan()

    /**
     * This flag indicates that the key can be shared with other party,
     * and that the Reservation object where it belongs to supports sharing.
     */
    fun isShareable(): Boolean
}
