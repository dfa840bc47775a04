/*
 * Mutable holder for one unlock attempt's outcome; every field starts at a default, null or zero,
 * until assigned.
 */
package com.dortanex.sdk.keystore

import com.dortanex.sdk.domain.Key

/**
 * Compiled unlock result.
 * */
class UnlockResult() {
    var unlockState = UnlockState.NOT_STARTED
    var metric = Key.UnlockLogEvent.Metric()
    var keyType = 0
    var keyZuid: String? = null
    var deviceZuid: String? = null
    var timestamp: Long = 0
    var errorCode = 0
    var errorMessage: String? = null
}
