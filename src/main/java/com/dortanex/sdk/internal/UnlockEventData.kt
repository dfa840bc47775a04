/*
 * Records an unlock event for a key id, with an optional result and lock. The timestamp defaults
 * to UTC with milliseconds at the moment of creation.
 */
package com.dortanex.sdk.internal

data class UnlockEventData(val keyId: String, val timestamp: String = Utils.currentTimeStampInUTC(
    Utils.DATE_FORMAT_MILLIS), val result: Result?=null, val lock: Lock?=null) {
}
