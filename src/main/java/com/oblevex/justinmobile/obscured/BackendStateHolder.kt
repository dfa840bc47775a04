/*
 * Keeps a running flag for each CardTransport in a lazily created EnumMap that is reached only
 * through the companion's isRunning and setRunning. Both calls first run ensureInitialized, which
 * uses double-checked locking on the class to create the singleton and the map once.
 */
package com.oblevex.justinmobile.obscured

import java.util.EnumMap

internal class BackendStateHolder private constructor() {

    companion object StateMapAccessor {

        @Volatile
        private var instance: BackendStateHolder? = null
        private lateinit var mStateMap: MutableMap<CardTransport, Boolean>
        private fun ensureInitialized() {
            if (instance == null) {
                synchronized(BackendStateHolder::class.java) {
                    if (instance == null) {
                        instance = BackendStateHolder()
                        mStateMap = EnumMap(CardTransport::class.java)
                    }
                }
            }
        }

        fun isRunning(backend: CardTransport?): Boolean {
            ensureInitialized()

            // A transport with no entry counts as running, as does a null argument, since
            // EnumMap.containsKey(null) is false; isRunning(x) before any setRunning(x, false)
            // returns true.
            return if (mStateMap.containsKey(backend)) {
                mStateMap[backend]!!
            } else true
        }

        fun setRunning(backend: CardTransport, running: Boolean) {
            ensureInitialized()
            mStateMap[backend] = running
        }
    }
}
