/*
 * Operations an unlock handler exposes, as returned by KeyManager.getUnlockHandler: scanning and
 * unlocking with a device and key, reported through the zdk listeners, plus matching stop calls.
 * scan lets key default to null, and the second unlock overload also takes a Door.
 */
package com.dortanex.sdk.keystore

import com.dortanex.sdk.domain.Device
import com.dortanex.sdk.domain.Key
import com.dortanex.zdk.Door
import com.dortanex.zdk.Key.OnScanListener
import com.dortanex.zdk.Key.OnUnlockListener

interface UnlockHandler {

	fun scan(device: Device.Data?, key: Key.Data? = null, listener: OnScanListener)

	fun unlock(device: Device.Data, key: Key.Data, listener: OnUnlockListener)

	fun stopScan(device: Device.Data?, key: Key.Data?)

	fun unlock(device: Device.Data, key: Key.Data, door: Door, listener: OnUnlockListener)

	fun stopUnlock(device: Device.Data?, key: Key.Data)
}
