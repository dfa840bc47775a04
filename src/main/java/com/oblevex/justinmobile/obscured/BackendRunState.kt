/*
 * Tracks a running flag per transport in an EnumMap held by a double-checked singleton. Each
 * accessor calls initialize first, so the map exists before use, and a transport that was never
 * set reads as false.
 */
package com.oblevex.justinmobile.obscured

import java.util.EnumMap

internal class BackendRunState private constructor() {

    companion object {
        private lateinit var mStateMap: MutableMap<CardTransport?, Boolean>

        @Volatile
        private var instance: BackendRunState? = null

        private fun initialize() {
            if (instance == null) {
                synchronized(BackendRunState::class.java) {
                    if (instance == null) {
                        instance = BackendRunState()
                        mStateMap = EnumMap<CardTransport?, Boolean>(CardTransport::class.java)
                    }
                }
            }
        }

        fun isRunning(backend: CardTransport?) = run {
            initialize()
            if (mStateMap.containsKey(backend)) mStateMap[backend]!! else false
        }

        fun setRunning(backend: CardTransport, isRunning: Boolean) {
            initialize()
            mStateMap[backend] = isRunning
        }

        fun getBackends(): Set<CardTransport?> {
            initialize()
            // Returns the map's live key view, which lists every transport ever passed to
            // setRunning, including those later set to false.
            return mStateMap.keys
        }

    }
}
