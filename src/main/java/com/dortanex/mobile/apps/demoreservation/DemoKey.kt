package com.dortanex.mobile.apps.demoreservation

import com.google.gson.annotations.SerializedName
import com.dortanex.zdk.Door
import com.dortanex.zdk.Key
import collections.CollectionUtils
import java.util.Date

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

    override fun getZuid(): String = key_zuid

    override fun getSiteZuid(): String = site_zuid

    override fun getLockVendor(): LockVendor {
        return LockVendor.AssaAbloy
    }

    override fun getUnlockMethod(): UnlockMethod {
        return UnlockMethod.BleProximity
    }

    /**
     * Reports both Bluetooth and NFC support but no online capability.
     */
    override fun isBluetoothKey(): Boolean = true

    override fun isNfcKey(): Boolean = true

    override fun isOnlineKey(): Boolean = false

    override fun isOriginal(): Boolean = true

    override fun getDoors(): MutableList<Door> {
        // Always a single new DemoDoor, whose zuid is the demo door zuid.
        return CollectionUtils.toList(DemoDoor())
    }

    override fun isShareable(): Boolean = shareable

    /**
     * The unlock, scan and stop methods do nothing and never call the listener.
     */
    override fun unlock(door: Door, listener: OnUnlockListener) {}

    override fun unlock(listener: OnUnlockListener) {}

    override fun pauseUnlock() {}

    override fun stopUnlock() {}

    override fun scanDoors(listener: OnScanListener) {}

    override fun stopScan() {}

    /**
     * All validity dates are the time of the call, so start and end can differ.
     */
    override fun getValidityStart(): Date = Date()

    override fun getValidityEnd(): Date = Date()

    /**
     * Throws if status is not exactly the name of a State constant. The match is case-sensitive.
     */
    override fun getState(): State = State.valueOf(status)

    override fun validityEnd(): Date {
        return Date()
    }

    override fun validityStart(): Date {
        return Date()
    }
}
