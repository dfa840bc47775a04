// Stand-in for the UU Bluetooth helper library's peripheral (outside code, not served): one
// scanned Bluetooth LE device with its advertisement (name, service UUIDs, manufacturer data) and
// a GATT connection on Android's Bluetooth API, which Robolectric shadows.
package com.brivono.fs.trframework;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.bluetooth.BluetoothAdapter;
import android.util.Base64;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

class UUPeripheral {
    enum ConnectionState {
        Connecting,
        Connected,
        Disconnecting,
        Disconnected
    }

    static final UUID CLIENT_CONFIG_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BluetoothDevice device;
    private int rssi;
    private byte[] scanRecord;
    private long lastUpdated;
    private String localName;
    private final ArrayList<String> serviceUuids = new ArrayList<>();
    private BluetoothGatt gatt;
    private ConnectionState state = ConnectionState.Disconnected;
    private PeripheralCallback connectedCallback;
    private PeripheralUpdateListener disconnectedListener;
    private PeripheralUpdateListener servicesListener;
    private CharacteristicCallback writeCallback;
    private CharacteristicCallback dataCallback;
    private GattDescriptorCallback descriptorCallback;

    UUPeripheral() {
    }

    UUPeripheral(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        update(rssi, scanRecord);
    }

    /** A new advertisement of the same device. */
    void update(int rssi, byte[] scanRecord) {
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.lastUpdated = System.currentTimeMillis();
        refresh();
    }

    /** Parses the advertisement's AD structures: names, 16- and 128-bit service UUIDs and manufacturer data. */
    void refresh() {
        localName = null;
        serviceUuids.clear();
        byte[] data = scanRecord;
        int i = 0;
        while (data != null && i < data.length) {
            int length = data[i] & 0xFF;
            if (length == 0 || i + 1 + length > data.length) {
                break;
            }
            int type = data[i + 1] & 0xFF;
            int start = i + 2;
            int size = length - 1;
            if (type == 0x02 || type == 0x03) {
                for (int j = start; j + 1 < start + size; j += 2) {
                    serviceUuids.add(String.format(Locale.US, "%02X%02X", data[j] & 0xFF, data[j + 1] & 0xFF));
                }
            } else if (type == 0x06 || type == 0x07) {
                for (int j = start; j + 15 < start + size; j += 16) {
                    long msb = 0, lsb = 0;
                    for (int k = 0; k < 8; k++) {
                        lsb |= (long) (data[j + k] & 0xFF) << (8 * k);
                        msb |= (long) (data[j + 8 + k] & 0xFF) << (8 * k);
                    }
                    serviceUuids.add(new UUID(msb, lsb).toString().toUpperCase(Locale.US));
                }
            } else if (type == 0x08 || type == 0x09) {
                localName = new String(data, start, size, java.nio.charset.StandardCharsets.UTF_8);
            } else if (type == 0xFF) {
                byte[] manufacturerData = new byte[size];
                System.arraycopy(data, start, manufacturerData, 0, size);
                parseManufacturerData(manufacturerData);
            }
            i += length + 1;
        }
    }

    /** Subclasses read their vendor data here. */
    void parseManufacturerData(byte[] manufacturerData) {
    }

    boolean hasServiceUuid(String uuid) {
        return serviceUuids.contains(uuid.toUpperCase(Locale.US));
    }

    BluetoothDevice getBluetoothDevice() {
        return device;
    }

    String getAddress() {
        return device == null ? null : device.getAddress();
    }

    String getName() {
        if (localName != null) {
            return localName;
        }
        try {
            return device == null ? null : device.getName();
        } catch (SecurityException ex) {
            return null;
        }
    }

    int getRssi() {
        return rssi;
    }

    byte[] getScanRecord() {
        return scanRecord;
    }

    long getLastUpdated() {
        return lastUpdated;
    }

    ConnectionState getConnectionState(Context context) {
        if (state == ConnectionState.Connected || state == ConnectionState.Disconnected) {
            try {
                BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                int s = manager == null || device == null ? BluetoothProfile.STATE_DISCONNECTED
                        : manager.getConnectionState(device, BluetoothProfile.GATT);
                return s == BluetoothProfile.STATE_CONNECTED ? ConnectionState.Connected
                        : s == BluetoothProfile.STATE_CONNECTING ? ConnectionState.Connecting
                        : s == BluetoothProfile.STATE_DISCONNECTING ? ConnectionState.Disconnecting : state;
            } catch (SecurityException ex) {
                return state;
            }
        }
        return state;
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                state = ConnectionState.Connected;
                PeripheralCallback callback = connectedCallback;
                connectedCallback = null;
                if (callback != null) {
                    callback.onPeripheralReady(UUPeripheral.this);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                state = ConnectionState.Disconnected;
                closeGatt();
                PeripheralUpdateListener listener = disconnectedListener;
                disconnectedListener = null;
                if (listener != null) {
                    listener.onPeripheralUpdated(UUPeripheral.this, status == BluetoothGatt.GATT_SUCCESS ? null : OperationError.gattFailure("onConnectionStateChange", status));
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            PeripheralUpdateListener listener = servicesListener;
            servicesListener = null;
            if (listener != null) {
                listener.onPeripheralUpdated(UUPeripheral.this, status == BluetoothGatt.GATT_SUCCESS ? null : OperationError.gattFailure("onServicesDiscovered", status));
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            CharacteristicCallback callback = writeCallback;
            writeCallback = null;
            if (callback != null) {
                callback.onCharacteristic(UUPeripheral.this, characteristic, status == BluetoothGatt.GATT_SUCCESS ? null : OperationError.gattFailure("onCharacteristicWrite", status));
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            CharacteristicCallback callback = dataCallback;
            if (callback != null) {
                callback.onCharacteristic(UUPeripheral.this, characteristic, null);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            GattDescriptorCallback callback = descriptorCallback;
            descriptorCallback = null;
            if (callback != null) {
                callback.onDescriptorResult(UUPeripheral.this, descriptor, status == BluetoothGatt.GATT_SUCCESS ? null : OperationError.gattFailure("onDescriptorWrite", status));
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int newRssi, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                rssi = newRssi;
            }
        }
    };

    /** Connects over GATT; onConnected runs once connected, onDisconnected when the link drops or fails. */
    void connect(Context context, PeripheralCallback onConnected, PeripheralUpdateListener onDisconnected) {
        connectedCallback = onConnected;
        disconnectedListener = onDisconnected;
        state = ConnectionState.Connecting;
        try {
            gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } catch (SecurityException ex) {
            gatt = null;
        }
        if (gatt == null) {
            gattCallback.onConnectionStateChange(null, BluetoothGatt.GATT_FAILURE, BluetoothProfile.STATE_DISCONNECTED);
        }
    }

    void discoverServices(PeripheralUpdateListener listener) {
        servicesListener = listener;
        if (gatt == null || !gatt.discoverServices()) {
            servicesListener = null;
            listener.onPeripheralUpdated(this, OperationError.createNotConnected());
        }
    }

    private BluetoothGattCharacteristic characteristic(UUID service, UUID characteristic) {
        if (gatt == null || gatt.getService(service) == null) {
            return null;
        }
        return gatt.getService(service).getCharacteristic(characteristic);
    }

    /** Turns notifications of a characteristic on; onData gets each changed value. */
    void setNotifyState(UUID service, UUID characteristicUuid, CharacteristicCallback onData, GattDescriptorCallback onDone) {
        BluetoothGattCharacteristic c = characteristic(service, characteristicUuid);
        BluetoothGattDescriptor d = c == null ? null : c.getDescriptor(CLIENT_CONFIG_DESCRIPTOR);
        if (d == null || !gatt.setCharacteristicNotification(c, true)) {
            onDone.onDescriptorResult(this, d, OperationError.createNotConnected());
            return;
        }
        dataCallback = onData;
        descriptorCallback = onDone;
        d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!gatt.writeDescriptor(d)) {
            descriptorCallback = null;
            onDone.onDescriptorResult(this, d, OperationError.createNotConnected());
        }
    }

    void writeCharacteristic(UUID service, UUID characteristicUuid, byte[] value, CharacteristicCallback onDone) {
        BluetoothGattCharacteristic c = characteristic(service, characteristicUuid);
        if (c == null) {
            onDone.onCharacteristic(this, null, OperationError.createNotConnected());
            return;
        }
        writeCallback = onDone;
        c.setValue(value);
        if (!gatt.writeCharacteristic(c)) {
            writeCallback = null;
            onDone.onCharacteristic(this, c, OperationError.createNotConnected());
        }
    }

    void readRssi() {
        if (gatt != null) {
            gatt.readRemoteRssi();
        }
    }

    void disconnect() {
        if (gatt == null) {
            return;
        }
        state = ConnectionState.Disconnecting;
        gatt.disconnect();
    }

    private void closeGatt() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    /** The advertisement as JSON: address, RSSI and the raw scan record. */
    JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("address", getAddress());
            json.put("rssi", rssi);
            json.put("lastUpdated", lastUpdated);
            if (scanRecord != null) {
                json.put("scanRecord", Base64.encodeToString(scanRecord, Base64.NO_WRAP));
            }
        } catch (Exception ex) {
            // a JSONObject takes these values
        }
        return json;
    }

    /** Restores the advertisement that toJsonObject wrote. */
    void fillFromJson(JSONObject json) {
        String address = json.optString("address", null);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (address != null && adapter != null && BluetoothAdapter.checkBluetoothAddress(address)) {
            device = adapter.getRemoteDevice(address);
        }
        String record = json.optString("scanRecord", null);
        update(json.optInt("rssi"), record == null ? null : Base64.decode(record, Base64.NO_WRAP));
        lastUpdated = json.optLong("lastUpdated", lastUpdated);
    }
}
