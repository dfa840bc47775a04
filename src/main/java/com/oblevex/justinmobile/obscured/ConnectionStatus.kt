package com.oblevex.justinmobile.obscured

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Class that keeps track of the different status inside the JustIN SDK.
 */
class ConnectionStatus {

    private val connected = AtomicBoolean()
    private val running = AtomicBoolean()

    /**
     * Returns true if the mobile device is currently connected to the lock
     * @return isConnected
     */
    val isConnected: Boolean
        get() = connected.get()

    /**
     * Returns true if the SDK is currently executing an action (open, close, banish...)
     * @return isRunning
     */
    val isRunning: Boolean
        get() = running.get()

    /**
     * Once the device detects for the first time the lock, or if a disconnection is detected, it updates
     * the status with true or false.
     *
     * @param newValue New connection status.
     */
    fun setConnected(newValue: Boolean) {
        connected.set(newValue)
    }

    /**
     * Once the JustIN SDK starts or finishes an action it notifies the connectionStatus
     *
     * @param newValue New running status.
     */
    fun setRunning(newValue: Boolean) {
        running.set(newValue)
    }
}
