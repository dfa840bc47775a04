// Stand-in for the UU Bluetooth helper library's power manager (outside code, not served): turns
// the Bluetooth adapter off and on again and reports whether it came back on. Apps targeting
// Android 13 or later may not toggle the adapter; the attempt then reports false.
package com.brivono.fs.trframework;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

class UUBluetoothPowerManager {
    interface PowerCycleDelegate {
        void onBluetoothPoweredCycled(boolean success);
    }

    private static final long STEP_DELAY_MS = 2000;
    private final Context context;
    private final BluetoothStateMonitor stateMonitor;

    UUBluetoothPowerManager(Context context, BluetoothStateMonitor stateMonitor) {
        this.context = context;
        this.stateMonitor = stateMonitor;
    }

    @SuppressWarnings("deprecation")
    void powerCycleBluetooth(PowerCycleDelegate delegate) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            if (adapter == null || !adapter.disable()) {
                delegate.onBluetoothPoweredCycled(false);
                return;
            }
            handler.postDelayed(() -> {
                try {
                    boolean enabled = adapter.enable();
                    handler.postDelayed(() -> delegate.onBluetoothPoweredCycled(enabled && adapter.isEnabled()), STEP_DELAY_MS);
                } catch (SecurityException ex) {
                    delegate.onBluetoothPoweredCycled(false);
                }
            }, STEP_DELAY_MS);
        } catch (SecurityException ex) {
            delegate.onBluetoothPoweredCycled(false);
        }
    }
}
