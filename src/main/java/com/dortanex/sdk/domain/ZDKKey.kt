/*
 * Adapts an internal Key.Data record to the public ZDK Key interface by mapping its stored vendor
 * and state enums onto the public ones and exposing its doors, ids and validity dates. The scan,
 * unlock and stop methods share one pattern. Each sets a FlowContext and logs the call. The unlock
 * and scan methods then reject any key whose stored state is not ACTIVE. Each then loads the
 * device through success and error listeners on Device.getDevice().fromLocalStore(), asks
 * KeyManager for the unlock handler of this key and device, and hands the work to that handler,
 * turning failures into ZDKErrorType values on the caller's listener.
 */
package com.dortanex.sdk.domain

import com.dortanex.sdk.internal.FlowContext
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.sdk.keystore.KeyManager
import com.dortanex.sdk.keystore.UnlockData
import com.dortanex.zdk.Door
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.ZDKErrorType
import java.util.Date
import com.dortanex.zdk.Key as ZdkKey

/**
 * Holds no state of its own beyond keyData; apart from doors, every property reads keyData through
 * a getter on each access.
 */
internal class ZDKKey(internal val keyData: Key.Data) : ZdkKey {

    private val className = ZDKKey::class.java.canonicalName

    /**
     * Copied once at construction with toList(), so later changes to keyData.doors are not seen
     * here, unlike the getter-based properties below.
     */
    override val doors: List<Door> = keyData.doors.toList()

    /**
     * Any Key.Type not listed here, including types added later, falls to Unsupported;
     * unlockMethod is derived from this value.
     */
    override val lockVendor: ZdkKey.LockVendor
        get() = when (keyData.type) {
            Key.Type.KEY_SALTO -> ZdkKey.LockVendor.Salto
            Key.Type.KEY_VINGCARD -> ZdkKey.LockVendor.AssaAbloy
            Key.Type.KEY_ONITY -> ZdkKey.LockVendor.Onity
            Key.Type.KEY_KABA -> ZdkKey.LockVendor.DormaKaba
            else -> ZdkKey.LockVendor.Unsupported
        }

    override val siteZuid: String
        get() = keyData.siteZuid

    /**
     * Key.State values without a branch map to Undefined. The ACTIVE checks in scanDoors and
     * unlock compare keyData.state directly, not this mapped value.
     */
    override val state: ZdkKey.State
        get() = when (keyData.state) {
            Key.State.CREATED -> ZdkKey.State.Created
            Key.State.CLAIMED -> ZdkKey.State.Claimed
            Key.State.ACTIVE -> ZdkKey.State.Active
            Key.State.REJECTED -> ZdkKey.State.Rejected
            Key.State.REVOKED -> ZdkKey.State.Revoked
            Key.State.FORRECLAIM -> ZdkKey.State.ForReclaim
            Key.State.PENDING_EXTERNAL_CREATE_REQUEST -> ZdkKey.State.PendingExternalCreateRequest
            Key.State.PENDING_EXTERNAL_CREATE -> ZdkKey.State.PendingExternalCreate
            Key.State.PENDING_EXTERNAL_DELETE_REQUEST -> ZdkKey.State.PendingExternalDeleteRequest
            Key.State.PENDING_EXTERNAL_DELETE -> ZdkKey.State.PendingExternalDelete
            Key.State.PENDING_CLAIM -> ZdkKey.State.PendingClaim
            Key.State.ERROR_REMOTE -> ZdkKey.State.ErrorRemote
            Key.State.ERROR_NO_DEVICE -> ZdkKey.State.ErrorNoDevice
            Key.State.CARD_ACTIVE -> ZdkKey.State.CardActive
            else -> ZdkKey.State.Undefined
        }

    /**
     * Chosen only by vendor: an Onity key gets BleScan, and every other vendor, Unsupported
     * included, gets BleProximity.
     */
    override val unlockMethod: ZdkKey.UnlockMethod
        get() =
            when (lockVendor) {
                ZdkKey.LockVendor.Onity -> ZdkKey.UnlockMethod.BleScan
                else -> ZdkKey.UnlockMethod.BleProximity
            }

    override val validityEnd: Date
        get() = keyData.validityEnd

    override val validityStart: Date
        get() = keyData.validityStart

    override val zuid: String
        get() = keyData.id

    /**
     * True when unlockMethod is either of the two BLE methods.
     */
    override fun isBluetoothKey() = listOf(
        ZdkKey.UnlockMethod.BleProximity,
        ZdkKey.UnlockMethod.BleScan
    ).contains(unlockMethod)

    override fun isNfcKey() = false

    override fun isOnlineKey() = unlockMethod == ZdkKey.UnlockMethod.Online

    override fun isOriginal() = keyData.isOriginal


    override fun isShareable() = keyData.isShareable


    /**
     * Logs locally with printLog rather than serverLog, then runs stopUnlock in full, so it also
     * sets the STOP_UNLOCK flow context.
     */
    override fun pauseUnlock() {
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_PAUSE_UNLOCK(deprecated)")
        stopUnlock()
    }

    /**
     * Reports every failure through listener.onScanFailed. On success, the listener is passed on
     * to the handler's scan, which then owns the result callbacks.
     */
    override fun scanDoors(listener: ZdkKey.OnScanListener) {
        // Set before the state check, so even a rejected call changes the current flow context.
        FlowContext.setFlowContext(FlowContext.FlowContextType.SCAN_DOORS)
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_SCAN_DOORS_FLOW")

        // Only ACTIVE keys may scan. For example, a key in state CLAIMED gets the message "Key
        // cannot be used for unlocking when in state CLAIMED" and fails at once, without loading
        // the device.
        if (keyData.state != Key.State.ACTIVE) {
            val message = "Key cannot be used for unlocking when in state ${keyData.state}"
            DortanexLog.serverLog(
                className,
                DortanexLog.LogLevel.ERROR,
                "ERROR_CALL_SCAN_DOORS_FLOW $message",
                send = true
            )
            // The error is built from the UNLOCK_REJECTED code plus the state-specific message, so
            // the caller sees which state blocked the call.
            val errorType: ErrorType = ZDKErrorType.registerError(ZDKErrorType.UNLOCK_REJECTED.code, message)
            listener.onScanFailed(errorType)
            return
        }

        // get device and start scan
        val deviceLocalStore = Device.getDevice().fromLocalStore()
        // The success callback can still receive a null device, which is handled in the else
        // branch below as INVALID_DEVICE_ERROR.
        val scheduledUnlock = deviceLocalStore.withSuccessListener { device ->
            if (device != null) {
                // The callback supplies either an error or a handler. An error is reported as
                // KEYSTORE_SETUP_ERROR, whatever its cause.
                keyManager.getUnlockHandler(keyData, device) { unlockMethod, error ->
                    if (error != null) {
                        DortanexLog.serverLog(
                            className,
                            DortanexLog.LogLevel.ERROR,
                            "ERROR_CALL_SCAN_DOORS_FLOW ${ZDKErrorType.KEYSTORE_SETUP_ERROR}",
                            send = true
                        )
                        listener.onScanFailed(ZDKErrorType.KEYSTORE_SETUP_ERROR)
                    } else {
                        DortanexLog.serverLog(
                            className,
                            DortanexLog.LogLevel.INFO,
                            "INFO_DID_SCAN_DOORS_FLOW",
                            send = true
                        )
                        unlockMethod?.scan(device, keyData, listener)
                    }
                }
            } else {
                DortanexLog.serverLog(
                    className,
                    DortanexLog.LogLevel.ERROR,
                    "ERROR_CALL_SCAN_DOORS_FLOW ${ZDKErrorType.INVALID_DEVICE_ERROR}",
                    send = true
                )
                listener.onScanFailed(ZDKErrorType.INVALID_DEVICE_ERROR)
            }
            false
        }

        // Registered on the value returned by withSuccessListener. A failed device load is
        // reported as INVALID_DEVICE_ERROR, the same type as a null device, so the caller cannot
        // tell the two cases apart.
        scheduledUnlock.withErrorListener { error ->
            DortanexLog.serverLog(
                className,
                DortanexLog.LogLevel.ERROR,
                "ERROR_CALL_SCAN_DOORS_FLOW",
                error,
                true
            )
            listener.onScanFailed(ZDKErrorType.INVALID_DEVICE_ERROR)
            false
        }
    }

    /**
     * Has no state check and no listener. A null device, a handler error or a load failure is
     * never reported to the caller, and only the load failure is logged.
     */
    override fun stopScan() {
        FlowContext.setFlowContext(FlowContext.FlowContextType.STOP_SCAN)
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_STOP_SCAN_FLOW")
        // get device and stop scan
        val deviceLocalStore = Device.getDevice().fromLocalStore()
        // Follows the same device and handler lookup as scanDoors, but acts only when both the
        // device and the handler are available.
        val scheduledUnlock = deviceLocalStore.withSuccessListener { device ->
            if (device != null) {
                keyManager.getUnlockHandler(keyData, device) { unlockMethod, error ->
                    if (error == null) {
                        DortanexLog.serverLog(
                            className,
                            DortanexLog.LogLevel.INFO,
                            "INFO_DID_STOP_SCAN_FLOW"
                        )
                        unlockMethod?.stopScan(device, keyData)
                    }

                }
            }
            false
        }
        scheduledUnlock.withErrorListener { error ->
            DortanexLog.serverLog(
                className,
                DortanexLog.LogLevel.ERROR,
                "ERROR_CALL_SCAN_DOORS_FLOW",
                error,
                true
            )
            false
        }
    }

    /**
     * Has no state check, so it runs for a key in any state. Failures are only logged: at INFO
     * level for a missing device or a keystore error, and at ERROR level for a failed device load.
     */
    override fun stopUnlock() {
        FlowContext.setFlowContext(FlowContext.FlowContextType.STOP_UNLOCK)
        DortanexLog.serverLog(
            className,
            DortanexLog.LogLevel.INFO,
            "INFO_CALL_STOP_UNLOCK_FLOW"
        )
        // get device and stop unlock
        val deviceLocalStore = Device.getDevice().fromLocalStore()
        // Each failure branch below logs its error type at INFO level and does nothing else,
        // because there is no caller listener to notify.
        val scheduledUnlock = deviceLocalStore.withSuccessListener { device ->
            if (device != null) {
                keyManager.getUnlockHandler(keyData, device) { unlockMethod, error ->
                    if (error == null) {
                        DortanexLog.serverLog(
                            className,
                            DortanexLog.LogLevel.INFO,
                            "INFO_DID_STOP_UNLOCK_FLOW",
                            send = true
                        )
                        unlockMethod?.stopUnlock(device, keyData)
                    } else {
                        DortanexLog.serverLog(
                            className,
                            DortanexLog.LogLevel.INFO,
                            "ERROR_CALL_STOP_UNLOCK_FLOW ${ZDKErrorType.KEYSTORE_SETUP_ERROR}",
                            send = true
                        )
                    }
                }
            } else {
                DortanexLog.serverLog(
                    className,
                    DortanexLog.LogLevel.INFO,
                    "ERROR_CALL_STOP_UNLOCK_FLOW ${ZDKErrorType.INVALID_DEVICE_ERROR}",
                    send = true
                )
            }
            false
        }
        scheduledUnlock.withErrorListener { error ->
            DortanexLog.serverLog(
                className,
                DortanexLog.LogLevel.ERROR,
                "ERROR_CALL_STOP_UNLOCK_FLOW",
                error,
                true
            )
            false
        }
    }


    /**
     * Builds the string from the getters and predicate methods, so it shows the current mapped
     * values alongside keyData's own string form.
     */
    override fun toString(): String {
        return "ZDKKey(\n" +
                "Doors='$doors'\n" +
                "Zuid='$zuid'\n" +
                "SiteZuid='$siteZuid'\n" +
                "UnlockMethod='$unlockMethod'\n" +
                "LockVendor='$lockVendor'\n" +
                "isOriginal='${isOriginal()}'\n" +
                "isShareable='${isShareable()}'\n" +
                "isBluetoothKey='${isBluetoothKey()}'\n" +
                "isNfcKey='${isNfcKey()}'\n" +
                "isOnlineKey='${isOnlineKey()}'\n" +
                "validityStart='$validityStart'\n" +
                "validityEnd='$validityEnd'\n" +
                "State='$state'\n" +
                "keyData=$keyData\n" +
                ")"
    }

    /**
     * Differs from the no-door unlock in two ways. It passes the target door to the handler. It
     * also passes the caller's listener straight through, so the handler's results reach the
     * caller without an extra log entry.
     */
    override fun unlock(door: Door, listener: ZdkKey.OnUnlockListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.UNLOCK_SPECIFIC_DOOR)
        DortanexLog.serverLog(
            className,
            DortanexLog.LogLevel.INFO,
            "INFO_CALL_UNLOCK_SPECIFIC_DOOR_FLOW"
        )
        // Applies the same ACTIVE-only rule and UNLOCK_REJECTED error as scanDoors, reported here
        // through onUnlockFailed.
        if (keyData.state != Key.State.ACTIVE) {
            val message = "Key cannot be used for unlocking when in state ${keyData.state}"
            DortanexLog.serverLog(
                className,
                DortanexLog.LogLevel.ERROR,
                "ERROR_CALL_UNLOCK_SPECIFIC_DOOR_FLOW $message",
                send = true
            )
            val errorType: ErrorType = ZDKErrorType.registerError(ZDKErrorType.UNLOCK_REJECTED.code, message)
            listener.onUnlockFailed(errorType)
            return
        }
        // get device and schedule unlock
        val deviceLocalStore = Device.getDevice().fromLocalStore()
        val scheduledUnlock = deviceLocalStore.withSuccessListener { device ->
            if (device != null) {
                keyManager.getUnlockHandler(keyData, device) { unlockMethod, error ->
                    if (error != null) {
                        DortanexLog.serverLog(
                            className,
                            DortanexLog.LogLevel.INFO,
                            "ERROR_CALL_UNLOCK_SPECIFIC_DOOR_FLOW ${ZDKErrorType.KEYSTORE_SETUP_ERROR}",
                            send = true
                        )
                        listener.onUnlockFailed(ZDKErrorType.KEYSTORE_SETUP_ERROR)
                    } else {
                        // Logged before the handler is called, so this entry marks the hand-off,
                        // not a completed unlock.
                        DortanexLog.serverLog(
                            className,
                            DortanexLog.LogLevel.INFO,
                            "INFO_DID_UNLOCK_SPECIFIC_DOOR_FLOW",
                            send = true
                        )
                        unlockMethod?.unlock(device, keyData, door, listener)
                    }
                }
            } else {
                DortanexLog.serverLog(
                    className,
                    DortanexLog.LogLevel.INFO,
                    "ERROR_CALL_UNLOCK_SPECIFIC_DOOR_FLOW ${ZDKErrorType.INVALID_DEVICE_ERROR}",
                    send = true
                )
                listener.onUnlockFailed(ZDKErrorType.INVALID_DEVICE_ERROR)
            }
            false
        }
        // A failed device load is mapped to INVALID_DEVICE_ERROR, the same type used for a null
        // device.
        scheduledUnlock.withErrorListener { error ->
            DortanexLog.serverLog(
                className,
                DortanexLog.LogLevel.INFO,
                "ERROR_CALL_UNLOCK_SPECIFIC_DOOR_FLOW ${ZDKErrorType.INVALID_DEVICE_ERROR}",
                error,
                send = true
            )
            listener.onUnlockFailed(ZDKErrorType.INVALID_DEVICE_ERROR)
            false
        }
    }

    /**
     * Function form of the validityEnd property; it returns the same keyData value.
     */
    override fun validityEnd(): Date {
        return validityEnd
    }

    /**
     * Function form of the validityStart property; it returns the same keyData value.
     */
    override fun validityStart(): Date {
        return validityStart
    }

    /**
     * Same flow as the door-specific unlock, except that the handler picks the door, and the
     * caller's listener is wrapped so that the result can be logged when it arrives.
     */
    override fun unlock(listener: ZdkKey.OnUnlockListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.UNLOCK)
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_UNLOCK_FLOW")
        if (keyData.state != Key.State.ACTIVE) {
            val message = "Key cannot be used for unlocking when in state ${keyData.state}"
            DortanexLog.serverLog(
                className,
                DortanexLog.LogLevel.ERROR,
                "ERROR_CALL_UNLOCK_FLOW $message",
                send = true
            )
            val errorType: ErrorType = ZDKErrorType.registerError(ZDKErrorType.UNLOCK_REJECTED.code, message)
            listener.onUnlockFailed(errorType)
            return
        }
        // get device and schedule unlock
        val deviceLocalStore = Device.getDevice().fromLocalStore()
        val scheduledUnlock = deviceLocalStore.withSuccessListener { device ->
            if (device != null) {
                keyManager.getUnlockHandler(keyData, device) { unlockMethod, error ->
                    if (error != null) {
                        DortanexLog.serverLog(
                            className,
                            DortanexLog.LogLevel.ERROR,
                            "ERROR_CALL_UNLOCK_FLOW ${ZDKErrorType.KEYSTORE_SETUP_ERROR}",
                            send = true
                        )
                        listener.onUnlockFailed(ZDKErrorType.KEYSTORE_SETUP_ERROR)
                    } else {
                        // The wrapper forwards each outcome unchanged, with its UnlockData, after
                        // a server log entry. Both the success and failure paths log the same
                        // INFO_DID_UNLOCK_FLOW message.
                        unlockMethod?.unlock(device, keyData, object : ZdkKey.OnUnlockListener {
                            override fun onUnlock(data: UnlockData) {
                                DortanexLog.serverLog(
                                    className,
                                    DortanexLog.LogLevel.INFO,
                                    "INFO_DID_UNLOCK_FLOW",
                                    send = true
                                )
                                listener.onUnlock(data)
                            }

                            override fun onUnlockFailed(
                                errorType: ErrorType,
                                data: UnlockData
                            ) {
                                DortanexLog.serverLog(
                                    className,
                                    DortanexLog.LogLevel.INFO,
                                    "INFO_DID_UNLOCK_FLOW",
                                    send = true
                                )
                                listener.onUnlockFailed(errorType, data)
                            }

                        })
                    }
                }
            } else {
                DortanexLog.serverLog(
                    className,
                    DortanexLog.LogLevel.INFO,
                    "ERROR_CALL_UNLOCK_FLOW ${ZDKErrorType.INVALID_DEVICE_ERROR}",
                    send = true
                )
                listener.onUnlockFailed(ZDKErrorType.INVALID_DEVICE_ERROR)
            }
            false
        }
        // Errors from loading the device are reported to the caller as INVALID_DEVICE_ERROR,
        // matching the null-device branch above.
        scheduledUnlock.withErrorListener { error ->
            DortanexLog.serverLog(
                className,
                DortanexLog.LogLevel.INFO,
                "ERROR_CALL_UNLOCK_FLOW ${ZDKErrorType.INVALID_DEVICE_ERROR}",
                error,
                send = true
            )
            listener.onUnlockFailed(ZDKErrorType.INVALID_DEVICE_ERROR)
            false
        }
    }

    /**
     * Read from KeyManager.instance on every access instead of being stored in the key, so each
     * call uses whatever instance is current at that moment.
     */
    private val keyManager: KeyManager get() = KeyManager.instance
}
