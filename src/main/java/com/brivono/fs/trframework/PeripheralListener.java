/*
 * Receives discovered peripherals, and updates that carry an OperationError.
 */
package com.brivono.fs.trframework;

interface PeripheralListener {
   void onPeripheralFound(UUPeripheral peripheral);

   void onPeripheralUpdated(UUPeripheral peripheral, OperationError error);
}
