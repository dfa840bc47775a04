package com.brivono.fs.trframework;

/**
 * Notified with a peripheral.
 */
interface PeripheralCallback {
    /**
     * Called with the peripheral once it is ready. There is no error argument.
     */
    void onPeripheralReady(UUPeripheral peripheral);
}
