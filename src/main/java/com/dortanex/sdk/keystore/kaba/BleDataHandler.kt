package com.dortanex.sdk.keystore.kaba

import java.nio.charset.StandardCharsets

private val BATTERY_STATUS = arrayOf("OK", "LOW", "CRITICAL")

/**
 * The lock's reply to the unlock LC message. Byte 0 is the result: 0 when access is granted, else
 * the lock's error code. Byte 1 is the battery status (0 OK, 1 LOW, 2 CRITICAL), bytes 2 and 3 the
 * battery voltage in millivolts (big-endian), then come the lock id, name and model as UTF-8 texts,
 * each ended by a 0 byte. Fields a short reply lacks stay empty; an empty reply is error -1.
 */
internal class BleDataHandler(data: ByteArray) {
  val errorCode: Int = if (data.isNotEmpty()) data[0].toInt() and 0xFF else -1
  val isAccessGranted: Boolean = errorCode == 0
  val batteryStatus: String =
    if (data.size > 1) BATTERY_STATUS.getOrElse(data[1].toInt() and 0xFF) { "UNKNOWN" } else ""
  val batteryVoltage: String =
    if (data.size > 3) (((data[2].toInt() and 0xFF) shl 8) or (data[3].toInt() and 0xFF)).toString() else ""
  private val texts: List<String> =
    if (data.size > 4) String(data, 4, data.size - 4, StandardCharsets.UTF_8).split('\u0000') else emptyList()
  val lockId: String? = texts.getOrNull(0)
  val lockName: String? = texts.getOrNull(1)
  val lockModel: String? = texts.getOrNull(2)
}
