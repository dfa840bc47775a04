// Stand-in for the UU Bluetooth helper library's peripheral factory (outside code, not served):
// makes the peripheral object for one scan result.
package com.brivono.fs.trframework;

import android.bluetooth.BluetoothDevice;

interface PeripheralFactory {
    UUPeripheral createPeripheral(BluetoothDevice device, int rssi, byte[] scanRecord);
}
