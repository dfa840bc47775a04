/*
 * Wraps the library's tap opening trigger and returns its decisions unchanged, while logging scan
 * activity and counting the non-open scans that come before an OPEN.
 */
package com.dortanex.sdk.keystore.assa

import android.content.Context

import com.assaabloy.mobilekeys.api.ble.OpeningStatus
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction
import com.assaabloy.mobilekeys.api.ble.OpeningType
import com.assaabloy.mobilekeys.api.ble.Reader
import com.assaabloy.mobilekeys.api.ble.TapOpeningTrigger
import com.dortanex.sdk.internal.DortanexLog

internal class LoggingOpeningTrigger(private val context: Context) : TapOpeningTrigger(context) {
    private val className = LoggingOpeningTrigger::class.java.canonicalName
    /**
     * attempts starts at 1 and is shared by every reader seen. prevTimestamp holds the time of the
     * last non-open scan, or -1 before there has been one.
     */
    private var attempts = 1
    private var prevTimestamp: Long = -1
    override fun onNoReadersInRange() {
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "TRIGGER onNoReadersInRange")
        super.onNoReadersInRange()
    }

    override fun onScanReceived(reader: Reader): OpeningTriggerAction {
        val action = super.onScanReceived(reader)
        val timestamp = System.currentTimeMillis()
        // A gap of at least 2000 ms since the last non-open scan means the earlier run ended
        // without opening. Example: a non-open scan at t=0 raises attempts to 2; the next scan at
        // t=2500 logs the failure and resets attempts to 1.
        if (attempts > 1 && timestamp - prevTimestamp >= 2000) {
            DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "TRIGGER onScanReceived ${reader.name}, previous connection failed")
            attempts = 1
        }
        // An OPEN logs how many scans led up to it and resets the count. A non-open scan logs only
        // the first attempt of a run.
        if (action.action() == OpeningTriggerAction.OpeningAction.OPEN) {
            DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "TRIGGER onScanReceived ${reader.name} OPEN after $attempts connection attempts")
            attempts = 1
        } else {
            if (attempts == 1) {
                DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "TRIGGER onScanReceived ${reader.name} action:${action.action()} starting connection attempt")
            }
            attempts++
            prevTimestamp = timestamp
        }
        return action
    }

    override fun onSessionFinished(address: String, status: OpeningStatus, openingType: OpeningType) {
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "TRIGGER onSessionFinished '$status' '$openingType'")
        super.onSessionFinished(address, status, openingType)
    }
}
