package com.dortanex.sdk.keystore.onity

import com.google.gson.Gson
import com.brivono.fs.trframework.TRDevice
import com.dortanex.sdk.domain.DoorStatus
import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.keystore.LocalKey
import com.dortanex.zdk.Door

internal class OnityLock(val onityLock: TRDevice) : Door {
  override val status: DoorStatus
    get() = DoorStatus.UNDEFINED

  override val title: String
    get() = onityLock.deviceName

  override val zuid: String
    get() = getDoorZuid(onityLock)

  override fun toString(): String {
    return onityLock.toString()
  }

  fun toDortanexKey(): LocalKey {
    val key: LocalKey = LocalKey()
    key.key_type = Key.Type.KEY_ONITY.value
    key.dortanex_key_zuid = getKeyZuid(onityLock)
    key.encryption_key_hex = ""
    key.third_party_key_identifier = onityLock.serialNumber
    val additionalData: MutableMap<String, Any?> = HashMap<String, Any?>()
    val startDate: Long? = onityLock.accessStartDate
    // The start and end dates are optional. When one is null, neither the key field nor the
    // matching JSON entry is set.
    if (startDate != null) {
      key.dtstart = OnityUtil.formatUtcDate(startDate)
      additionalData["beginDate"] = key.dtstart
    }
    val endDate: Long? = onityLock.accessEndDate
    if (endDate != null) {
      key.dtend = OnityUtil.formatUtcDate(endDate)
      additionalData["endDate"] = key.dtend
    }
    additionalData["serialNumber"] = onityLock.serialNumber
    additionalData["deviceName"] = onityLock.deviceName
    additionalData["deviceDescription"] = onityLock.deviceDescription
    val lastRssiValue: Int? = onityLock.lastRssiValue
    // RSSI values are stored as strings, or as null when absent. Gson leaves null map values out
    // of its output by default.
    additionalData["lastRSSIValue"] = if (lastRssiValue != null) lastRssiValue.toString() else null
    val averageRssiValue: Int? = onityLock.averageRssiValue
    additionalData["averageRSSIValue"] =
      if (averageRssiValue != null) averageRssiValue.toString() else null
    additionalData["accessCategory"] = onityLock.accessCategory
    additionalData["ownerName"] = onityLock.ownerName
    // The permission id is always stringified, so 7 becomes "7".
    additionalData["permissionId"] = onityLock.permissionId.toString()
    additionalData["permissionName"] = onityLock.permissionName
    additionalData["permissionDescription"] = onityLock.permissionDescription
    key.third_party_content = Gson().toJson(additionalData)
    return key
  }
}
