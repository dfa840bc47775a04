/*
 * Builds UnlockEventData records for Kaba unlock outcomes. One overload copies the lock's identity
 * and battery readings from a BleDataHandler into the event. The other builds an error-only event
 * that has no lock data.
 */
package com.dortanex.sdk.keystore.kaba

import com.dortanex.sdk.internal.Battery
import com.dortanex.sdk.internal.Lock
import com.dortanex.sdk.internal.Result
import com.dortanex.sdk.internal.UnlockEventData
import com.dortanex.sdk.internal.Voltage

internal object KabaKeyUtil {
  internal fun extractUnlockDataEvent(
    bleDataHandler: BleDataHandler,
    state: String,
    description: String,
    keyId: String
  ): UnlockEventData {
    // The battery voltage is tagged with the unit "mV", so the event reports the value from
    // bleDataHandler as millivolts.
    return UnlockEventData(
      keyId,
      result = Result(state, description),
      lock = Lock(
        bleDataHandler.lockId,
        bleDataHandler.lockName,
        bleDataHandler.lockModel,
        battery = Battery(
          bleDataHandler.batteryStatus,
          voltage = Voltage(
            bleDataHandler.batteryVoltage,
            "mV"
          )
        )
      )
    )
  }

  /**
   * The state is always "ERROR". For example, message "timeout" and code 5 give the description
   * "Message: timeout Code: 5".
   */
  internal fun extractUnlockDataEvent(message: String, code: Int, keyId: String): UnlockEventData {
    return UnlockEventData(
      keyId,
      result = Result("ERROR", "Message: $message Code: $code")
    )
  }
}
