/*
 * Key whose fixed answers let the demo pass as a working reservation key. Its identity, site,
 * room, shareability and state come from Gson-mapped fields, and every other value is hard-coded.
 * Unlock and scan calls do nothing.
 */
package com.dortanex.mobile.apps.demoreservation

import com.google.gson.annotations.SerializedName
import com.dortanex.zdk.Door
import com.dortanex.zdk.Key
import com.dortanex.zdk.Key.LockVendor
import com.dortanex.zdk.Key.OnScanListener
import com.dortanex.zdk.Key.OnUnlockListener
import com.dortanex.zdk.Key.State
import com.dortanex.zdk.Key.UnlockMethod
import java.util.Date

/**
 * The field names double as the JSON keys through SerializedName. Only site_zuid can be changed
 * after construction.
 */
class DemoKey(
    @SerializedName("key_zuid")
    private val key_zuid: String,
    @SerializedName("status")
    private val status: String,
    @SerializedName("device_zuid")
    private val device_zuid: String,
    @SerializedName("site_zuid")
    var site_zuid: String,
    @SerializedName("room")
    private val room: String,
    @SerializedName("isShareable")
    private val shareable: Boolean
) : Key {

    override val zuid: String get() = key_zuid

    override val siteZuid: String get() = site_zuid

    override val lockVendor: LockVendor get() {
        return LockVendor.AssaAbloy
    }

    override val unlockMethod: UnlockMethod get() {
        return UnlockMethod.BleProximity
    }

    override fun isBluetoothKey(): Boolean = true

    override fun isNfcKey(): Boolean = true

    override fun isOnlineKey(): Boolean = false

    override fun isOriginal(): Boolean = true

    /**
     * Each read returns a new one-element list holding a fresh DemoDoor, so changes to the list
     * are lost.
     */
    override val doors: MutableList<Door> get() {
        return mutableListOf(DemoDoor())
    }

    override fun isShareable(): Boolean = shareable

    override fun unlock(door: Door, listener: OnUnlockListener) {}

    override fun unlock(listener: OnUnlockListener) {}

    override fun pauseUnlock() {}

    override fun stopUnlock() {}

    override fun scanDoors(listener: OnScanListener) {}

    override fun stopScan() {}

    /**
     * Each read of either validity bound, or call of either validity method, returns the time of
     * that read, so start and end are both "now".
     */
    override val validityStart: Date get() = Date()

    override val validityEnd: Date get() = Date()

    /**
     * The status text must exactly match a State constant name. Any other value makes valueOf
     * throw IllegalArgumentException on every read.
     */
    override val state: State get() = State.valueOf(status)

    override fun validityEnd(): Date {
        return Date()
    }

    override fun validityStart(): Date {
        return Date()
    }
}
