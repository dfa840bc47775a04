/*
 * Creates a new BeaconPeripheral for each scanned device, passing the device, RSSI and raw scan
 * record unchanged.
 */
package com.brivono.fs.trframework;

import android.bluetooth.BluetoothDevice;

class BeaconPeripheralFactory implements PeripheralFactory
{
	public BeaconPeripheralFactory()
	{
	}

	@Override
	public BeaconPeripheral createPeripheral(BluetoothDevice device, int rssi, byte[] scanRecord)
	{
		return new BeaconPeripheral(device, rssi, scanRecord);
	}
}
