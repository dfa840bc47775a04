package com.oblevex.justinmobile.obscured

/**
 * Layout of the protocol-info frame read over BLE.
 */
enum class BleVersion {
    VERSION_BLE_1,
    VERSION_BLE_2
}
