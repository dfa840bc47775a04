/*
 * Callback interface that delivers the peripheral, the descriptor and the operation error for a
 * GATT descriptor operation.
 */
package com.brivono.fs.trframework;

import android.bluetooth.BluetoothGattDescriptor;

interface GattDescriptorCallback {
    void onDescriptorResult(UUPeripheral peripheral, BluetoothGattDescriptor descriptor, OperationError err);
}
