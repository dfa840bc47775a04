/*
 * Holds three fixed GATT service UUIDs for this package; the primary one follows the Bluetooth
 * base-UUID pattern for the 16-bit value FEA7.
 */
package com.brivono.fs.trframework;

import java.util.UUID;

abstract class BleUuids {
    static final UUID primaryServiceUuid = UUID.fromString("0000FEA7-0000-1000-8000-00805F9B34FB");
    static final UUID secondaryServiceUuid = UUID.fromString("30E3A361-87BE-46DB-B76B-FDD4925200EB");
    static final UUID tertiaryServiceUuid = UUID.fromString("7C9772E1-B768-4154-A6FC-5D39EF87156D");
}
