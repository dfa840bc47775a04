/*
 * Runs the phone side of a Bluetooth LE tethering link with two resources: an advertiser started
 * by startAdvertising and a GATT server opened by subscribe. close stops and clears both. Both are
 * kept in fields so that close can reach them. A Bluetooth manager or adapter that is not
 * available makes the start methods return without doing anything. A SecurityException from a
 * Bluetooth call is logged rather than thrown, so callers never see a permission failure as an
 * exception.
 */
package com.brivono.fs.trframework;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.ParcelUuid;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The tethering channel: the phone advertises its key serial and channel id and takes the bytes a
 * lock writes to a characteristic of its own GATT service.
 */
class ResultUtils {
    private final Context context;
    private BluetoothLeAdvertiser advertiser;
    private BluetoothGattServer server;
    /**
     * A single callback instance is kept because stopAdvertising must be given the same object
     * that startAdvertising received. Asynchronous start failures are reported only to the log.
     */
    private final AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartFailure(int errorCode) {
            Logger2.error(ResultUtils.class, "startAdvertising", "failed: " + errorCode);
        }
    };

    ResultUtils(Context context) {
        this.context = context;
    }

    /** Logs the outcome of a boolean operation. */
    static void onBoolResult(boolean success) {
        // This is static and touches no instance state; it only logs the value.
        Logger2.debug(ResultUtils.class, "onBoolResult", String.valueOf(success));
    }

    private BluetoothManager manager() {
        // Returns null when the system has no Bluetooth service, and every caller checks for that.
        return (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    /** Advertises the service UUID with the text as manufacturer data of the given id. */
    void startAdvertising(UUID serviceUuid, String text, int manufacturerId) {
        BluetoothManager manager = manager();
        // The field becomes null when the manager, the adapter or the LE advertiser is missing.
        // Nothing is advertised in that case, and close then has nothing to stop.
        advertiser = manager == null || manager.getAdapter() == null ? null : manager.getAdapter().getBluetoothLeAdvertiser();
        if (advertiser == null) {
            return;
        }
        // The advertisement is connectable so that the remote device can connect and write to the
        // service opened by subscribe.
        AdvertiseSettings settings = new AdvertiseSettings.Builder().setConnectable(true).build();
        // The text goes out as UTF-8 bytes under manufacturerId. Data that does not fit in an
        // advertisement is reported asynchronously through onStartFailure, not thrown here.
        AdvertiseData data = new AdvertiseData.Builder().addServiceUuid(new ParcelUuid(serviceUuid))
                .addManufacturerData(manufacturerId, text.getBytes(StandardCharsets.UTF_8)).build();
        try {
            advertiser.startAdvertising(settings, data, advertiseCallback);
        } catch (SecurityException ex) {
            Logger2.logException(ResultUtils.class, "startAdvertising", ex);
        }
    }

    /** Opens a GATT service with one writable characteristic; each write goes to the callback. */
    void subscribe(UUID serviceUuid, UUID characteristicUuid, TRFramework.BytesCallback callback) {
        BluetoothManager manager = manager();
        if (manager == null) {
            return;
        }
        try {
            // The callback reads the server field, so it can send a response only once
            // openGattServer has returned and the field has been assigned.
            server = manager.openGattServer(context, new BluetoothGattServerCallback() {
                @Override
                public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic,
                                                         boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
                    // Status 0 is GATT success; the written value is echoed back at the same
                    // offset.
                    if (responseNeeded && server != null) {
                        server.sendResponse(device, requestId, 0, offset, value);
                    }
                    // Every write reaches the callback with its raw value, whatever preparedWrite
                    // and offset are.
                    callback.onBytes(value);
                }
            });
            // openGattServer can return null; in that case no service is added and no writes will
            // arrive.
            if (server != null) {
                BluetoothGattService service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
                service.addCharacteristic(new BluetoothGattCharacteristic(characteristicUuid,
                        BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
                server.addService(service);
            }
        } catch (SecurityException ex) {
            Logger2.logException(ResultUtils.class, "subscribe", ex);
        }
    }

    void close() {
        // Whatever was started is stopped. Either field may be null if its start method was never
        // called or failed early.
        try {
            if (advertiser != null) {
                advertiser.stopAdvertising(advertiseCallback);
            }
            if (server != null) {
                server.close();
            }
        } catch (SecurityException ex) {
            Logger2.logException(ResultUtils.class, "close", ex);
        }
        // The fields are cleared even after a SecurityException, so a second close does nothing.
        advertiser = null;
        server = null;
    }
}
