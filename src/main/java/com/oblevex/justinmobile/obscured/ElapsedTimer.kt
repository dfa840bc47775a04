/*
 * A process-wide stopwatch. start records the wall-clock time, and the text shows the seconds
 * since then to two decimals, or 0.00 before any start.
 */
package com.oblevex.justinmobile.obscured

object ElapsedTimer {
    private var startTimeMillis: Long? = null

    fun start() {
        startTimeMillis = System.currentTimeMillis()
    }

    fun elapsedSecondsText(): String {
        val elapsedMillis = startTimeMillis?.let { System.currentTimeMillis() - it } ?: 0L
        return "%.2f".format(elapsedMillis / 1000.0)
    }
}
