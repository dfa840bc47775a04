package com.brivono.fs.trframework;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Receives the result of a characteristic operation.
 */
interface CharacteristicCallback {
    /**
     * One call delivers the peripheral, the characteristic and the error outcome together.
     */
    void onCharacteristic(UUPeripheral peripheral, BluetoothGattCharacteristic characteristic, OperationError error);
}
