/*
 * Static Bluetooth queries: whether the BLE system feature is declared, and the adapter's current
 * state read through the system BluetoothManager.
 */
package com.brivono.fs.trframework;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

final class BluetoothUtil {
    private BluetoothUtil() {
    }

    static boolean isBleSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /** The adapter state (BluetoothAdapter.STATE_*), or null without an adapter. */
    static Integer getBluetoothState(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        // Null both when the service is missing and when the device has no adapter; the caller
        // cannot tell these apart.
        return adapter == null ? null : adapter.getState();
    }
}
