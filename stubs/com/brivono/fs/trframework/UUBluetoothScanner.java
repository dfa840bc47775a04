// Stand-in for the UU Bluetooth helper library's scanner (outside code, not served): runs an
// active Bluetooth LE scan with a ScanCallback, or a passive one that delivers to a
// BroadcastReceiver through a PendingIntent, on Android's BluetoothLeScanner (which Robolectric
// shadows). Each result becomes a peripheral of the given factory, passes the filters and goes to
// the listener; peripherals filtered "forever" are not reported again until the ignore lists clear.
package com.brivono.fs.trframework;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

class UUBluetoothScanner {
    interface Listener {
        void onPeripheralFound(UUBluetoothScanner scanner, UUPeripheral peripheral);
    }

    private final Context context;
    private final HashMap<String, UUPeripheral> peripherals = new HashMap<>();
    private final HashSet<String> ignoredOnce = new HashSet<>();
    private final HashSet<String> ignoredForever = new HashSet<>();
    private PeripheralFactory factory;
    private List<UUPeripheralFilter> filters;
    private Listener listener;
    private boolean scanning;
    private Class<?> passiveReceiver;

    private final ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            handleScanResult(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            handleScanResults(new ArrayList<>(results));
        }
    };

    UUBluetoothScanner(Context context) {
        this.context = context;
    }

    private BluetoothLeScanner leScanner() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }

    private static List<ScanFilter> scanFilters(UUID[] serviceUuids) {
        ArrayList<ScanFilter> list = new ArrayList<>();
        if (serviceUuids != null) {
            for (UUID uuid : serviceUuids) {
                list.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
            }
        }
        return list;
    }

    private void prepare(PeripheralFactory factory, List<UUPeripheralFilter> filters, Listener listener) {
        stopScan();
        this.factory = factory;
        this.filters = filters;
        this.listener = listener;
        ignoredOnce.clear();
    }

    /** Starts an active scan; results arrive through the ScanCallback. */
    void startScan(PeripheralFactory factory, UUID[] serviceUuids, ScanSettings settings, List<UUPeripheralFilter> filters, Listener listener) {
        prepare(factory, filters, listener);
        BluetoothLeScanner scanner = leScanner();
        if (scanner != null) {
            try {
                scanner.startScan(scanFilters(serviceUuids), settings == null ? new ScanSettings.Builder().build() : settings, callback);
                scanning = true;
            } catch (SecurityException ex) {
                scanning = false;
            }
        }
    }

    /** Starts a passive scan that the system delivers to the receiver class through a PendingIntent. */
    void startPassiveScan(Class<?> receiver, Context context, PeripheralFactory factory, UUID[] serviceUuids, ScanSettings settings,
                          List<UUPeripheralFilter> filters, Listener listener) {
        prepare(factory, filters, listener);
        BluetoothLeScanner scanner = leScanner();
        if (scanner != null) {
            try {
                scanner.startScan(scanFilters(serviceUuids), settings == null ? new ScanSettings.Builder().build() : settings,
                        pendingIntentFor(context, receiver));
                scanning = true;
                passiveReceiver = receiver;
            } catch (SecurityException ex) {
                scanning = false;
            }
        }
    }

    static PendingIntent pendingIntentFor(Context context, Class<?> receiver) {
        Intent intent = new Intent(context, receiver);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    void stopScan() {
        BluetoothLeScanner scanner = leScanner();
        try {
            if (scanner != null && scanning) {
                if (passiveReceiver != null) {
                    scanner.stopScan(pendingIntentFor(context, passiveReceiver));
                } else {
                    scanner.stopScan(callback);
                }
            }
        } catch (SecurityException ex) {
            // the scan ends with the permission
        }
        scanning = false;
        passiveReceiver = null;
    }

    boolean isScanning() {
        return scanning;
    }

    boolean isPassiveScanning() {
        return scanning && passiveReceiver != null;
    }

    /** Reports this address no more until the ignore lists clear. */
    void ignorePeripheral(String address) {
        ignoredForever.add(address);
        peripherals.remove(address);
    }

    /** Clears the peripherals filtered once, and with all also those filtered for good. */
    void clearIgnoredPeripherals(boolean all) {
        ignoredOnce.clear();
        if (all) {
            ignoredForever.clear();
        }
    }

    /** Results a passive scan's receiver got. */
    void handleScanResults(ArrayList<?> results) {
        if (results != null) {
            for (Object result : results) {
                handleScanResult((ScanResult) result);
            }
        }
    }

    private void handleScanResult(ScanResult result) {
        if (factory == null || result == null || result.getDevice() == null) {
            return;
        }
        String address = result.getDevice().getAddress();
        if (ignoredForever.contains(address) || ignoredOnce.contains(address)) {
            return;
        }
        byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
        UUPeripheral peripheral = peripherals.get(address);
        if (peripheral == null) {
            peripheral = factory.createPeripheral(result.getDevice(), result.getRssi(), record);
        } else {
            peripheral.update(result.getRssi(), record);
        }
        if (filters != null) {
            for (UUPeripheralFilter filter : filters) {
                UUPeripheralFilter.Result verdict = filter.shouldDiscoverPeripheral(peripheral);
                if (verdict == UUPeripheralFilter.Result.IgnoreForever) {
                    ignorePeripheral(address);
                    return;
                }
                if (verdict == UUPeripheralFilter.Result.IgnoreOnce) {
                    return;
                }
            }
        }
        peripherals.put(address, peripheral);
        if (listener != null) {
            listener.onPeripheralFound(this, peripheral);
        }
    }
}
