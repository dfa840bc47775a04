/*
 * Gives lock types a base UnlockHandler that they extend. Each default fails with the same error
 * code, ERROR_CODE_INVALID_FUNCTIONALITY. The display message is chosen by what the call asked
 * for: scanning, unlocking, or unlocking a chosen door.
 */
package com.dortanex.sdk.keystore

import com.dortanex.sdk.DortanexException
import com.dortanex.sdk.domain.Device
import com.dortanex.sdk.domain.Key
import com.dortanex.zdk.Door

/**
 * Every operation throws DortanexException by default, so a subclass overrides only the calls its
 * lock type supports.
 */
abstract class AbstractUnlockHandler : UnlockHandler {

    /**
     * Scan and stopScan share one message, and neither uses its device, key or listener arguments.
     */
    override fun scan(device: Device.Data?, key: Key.Data?, listener: com.dortanex.zdk.Key.OnScanListener) {
        throw DortanexException(ERROR_CODE_INVALID_FUNCTIONALITY, DISPLAY_MESSAGE_NO_SCAN_SUPPORT)
    }

    override fun stopScan(device: Device.Data?, key: Key.Data?) {
        throw DortanexException(ERROR_CODE_INVALID_FUNCTIONALITY, DISPLAY_MESSAGE_NO_SCAN_SUPPORT)
    }

    /**
     * Shares the door-less unlock message, so stopping and starting a plain unlock fail alike.
     */
    override fun stopUnlock(device: Device.Data?, key: Key.Data) {
        throw DortanexException(ERROR_CODE_INVALID_FUNCTIONALITY, DISPLAY_MESSAGE_NO_UNLOCK_SUPPORT)
    }

    override fun unlock(device: Device.Data, key: Key.Data, listener: com.dortanex.zdk.Key.OnUnlockListener) {
        throw DortanexException(ERROR_CODE_INVALID_FUNCTIONALITY, DISPLAY_MESSAGE_NO_UNLOCK_SUPPORT)
    }

    /**
     * Uses its own message, which is separate from the door-less overload, so callers can tell
     * door selection apart from plain unlocking.
     */
    override fun unlock(device: Device.Data, key: Key.Data, door: Door, listener: com.dortanex.zdk.Key.OnUnlockListener) {
        throw DortanexException(ERROR_CODE_INVALID_FUNCTIONALITY, DISPLAY_MESSAGE_NO_SPECIFIC_DOOR)
    }
}
