package com.oblevex.justinmobile.obscured

/**
 * Which tags carry the installation and unit ids in a frame's extra data.
 */
enum class NfcVersion {
    VERSION_NFC_1,
    VERSION_NFC_2,
    VERSION_BLE_1,
    VERSION_BLE_2
}
