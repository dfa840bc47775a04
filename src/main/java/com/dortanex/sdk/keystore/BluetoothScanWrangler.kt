/*
 * Throttles Bluetooth scans for a delegate through state shared by every caller. StartScan
 * timestamps each fresh scan. When stopScan sees four or more fresh scans in the last 29 seconds,
 * it only pauses unlocking and starts a 10-second keep-alive timer. A startScan inside that window
 * resumes unlocking on the running scan. When the timer ends, the state goes to IDLE and the scan
 * is stopped.
 */
package com.dortanex.sdk.keystore

import android.os.CountDownTimer
import com.dortanex.sdk.internal.DortanexLog

object BluetoothScanWrangler {

    private val className = BluetoothScanWrangler::class.java.canonicalName
    /**
     * Only one timer is kept, and both startScan and stopScan cancel it before going on.
     */
    private var keepAliveTimer: CountDownTimer? = null
    private var state = State.IDLE
    private val times = ArrayDeque<Long>()

    private fun addScanTimestamp() {
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "addTimestamp -> ${times.size + 1}")
        times.addLast(System.currentTimeMillis())
    }

    private fun cancelKeepAliveTimer() {
        keepAliveTimer?.cancel()
    }

    // Drops scan timestamps older than 29 seconds and returns how many remain
    private fun cullTimestamps(): Int {
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "cullTimestamps")
        val originalSize = times.size
        val now = System.currentTimeMillis()
        synchronized(times) {
            while (times.isNotEmpty() && now - times.first() > 29000) {
                times.removeFirst()
            }
            DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "Times $originalSize -> ${times.size}")
            return times.size
        }
    }

    private fun pauseUnlocking(delegate: ScanDelegate, timeoutCallback: () -> Unit) {
        DortanexLog.printLog(
            className,
            DortanexLog.LogLevel.INFO,
            "SCAN_WRANGLER::Pausing discovery but keeping bluetooth scan alive"
        )
        state = State.PAUSED
        delegate.pauseUnlock()
        startKeepAliveTimer(timeoutCallback)
    }

    /**
     * Example: scans at 0, 5, 10 and 20 s, then a stop at 25 s, keep all four, so the scan pauses.
     * A stop at 31 s drops the 0 s entry, leaves three, and stops outright.
     */
    private fun shouldPause() = cullTimestamps() >= 4

    private fun startKeepAliveTimer(timeoutCallback: () -> Unit) {
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "SCAN_WRANGLER::startPauseTimer")
        keepAliveTimer = object : CountDownTimer(10000, 1000) {
            // The tick counter exists only for the log text, and onFinish runs the callback after
            // 10 s.
            var ticks = 10L
            override fun onFinish() = timeoutCallback()
            override fun onTick(millisUntilFinished: Long) {
                DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "BT keep-alive; scan ends in ${ticks--} seconds")
            }
        }.also { it.start() }
    }

    fun startScan(delegate: ScanDelegate) {
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "SCAN_WRANGLER::startScan")
        cancelKeepAliveTimer()
        // A paused scan is still running, so it is resumed rather than restarted and gets no new
        // timestamp.
        if (state == State.PAUSED) {
            delegate.resumeUnlock()
        } else {
            delegate.startScan()
            addScanTimestamp()
        }
        state = State.SCANNING
    }

    /**
     * Stops the scan, or, when scans were started frequently, only pauses unlocking
     * and stops the scan once the keep-alive timer runs out
     */
    fun stopScan(delegate: ScanDelegate) {
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "SCAN_WRANGLER::stopScan")
        cancelKeepAliveTimer()
        // shouldPause() is evaluated first, so old timestamps are culled even when the state is
        // IDLE and the scan stops directly.
        if (shouldPause() && (state == State.SCANNING || state == State.PAUSED)) {
            // This lambda ends the scan only if no startScan cancels the timer within 10 s.
            pauseUnlocking(delegate) {
                state = State.IDLE
                delegate.stopScan()
            }
        } else {
            state = State.IDLE
            delegate.stopScan()
        }
    }

    enum class State { IDLE, PAUSED, SCANNING }

    interface ScanDelegate {
        fun pauseUnlock()
        fun resumeUnlock()
        fun startScan()
        fun stopScan()
    }
}
