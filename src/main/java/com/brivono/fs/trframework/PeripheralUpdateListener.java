/*
 * Receives a single peripheral update together with its OperationError.
 */
package com.brivono.fs.trframework;

interface PeripheralUpdateListener {
   void onPeripheralUpdated(UUPeripheral peripheral, OperationError error);
}
