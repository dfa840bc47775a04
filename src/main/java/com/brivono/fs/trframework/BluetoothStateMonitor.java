/*
 * Registers, when constructed, a receiver for the adapter's state-change broadcast and passes each
 * received state to every registered listener. Listeners live in one list guarded by its own
 * monitor: addListener and removeListener change it, and the receiver reads a snapshot of it.
 * stateToString turns a state into a label, including the null that
 * BluetoothUtil.getBluetoothState gives without an adapter.
 */
package com.brivono.fs.trframework;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

/** Watches the Bluetooth adapter's state broadcasts and tells its listeners each new state. */
class BluetoothStateMonitor {
    interface ScanCallback2 {
        void onBluetoothStateChanged(Integer state);
    }

    private final ArrayList<ScanCallback2> listeners = new ArrayList<>();

    BluetoothStateMonitor(Context context) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // A broadcast without the extra is passed on as BluetoothAdapter.ERROR, which
                // stateToString shows through its Unknown(...) case.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                ArrayList<ScanCallback2> copy;
                synchronized (listeners) {
                    // Copy under the lock and call outside it, so a listener may add or remove
                    // listeners from its callback without changing the list being iterated.
                    copy = new ArrayList<>(listeners);
                }
                for (ScanCallback2 listener : copy) {
                    listener.onBluetoothStateChanged(state);
                }
            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    void addListener(ScanCallback2 listener) {
        synchronized (listeners) {
            // A listener already present, judged by equals, is not added again, so it is told once
            // per broadcast.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    void removeListener(ScanCallback2 listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    static String stateToString(Integer state) {
        if (state == null) {
            return "Unsupported";
        }
        switch (state) {
            case BluetoothAdapter.STATE_OFF: return "Off";
            case BluetoothAdapter.STATE_TURNING_ON: return "TurningOn";
            case BluetoothAdapter.STATE_ON: return "On";
            case BluetoothAdapter.STATE_TURNING_OFF: return "TurningOff";
            default: return "Unknown(" + state + ")";
        }
    }
}
