/*
 * Splits a hex parameter string into a two-character header and a four-character field, whose
 * decoded bytes are reversed and stored as uppercase hex in decodedHex. Any characters after the
 * sixth are parsed as installation-id data with the BLE variant matching the frame version. BLE_1
 * requires exactly six characters, and BLE_2 requires at least six.
 */
package com.oblevex.justinmobile.obscured

class StackFrame(rawData: String, bleVersion: BleVersion) {

    var decodedHex: String = ""
        private set
    val header: String
    var extra:InstallationIdParser? =null
        private set

    val rawData: String = rawData

    init {
        when (bleVersion) {
            BleVersion.VERSION_BLE_1 -> {
                if (rawData.length != 6) {
                    throw IllegalArgumentException("Invalid BLE parameters size, expected 6 bytes and got ${rawData.length}")
                }
            }
            BleVersion.VERSION_BLE_2 -> {
                if (rawData.length < 6) {
                    throw IllegalArgumentException("Invalid BLE parameters size, expected 6 or more bytes and got ${rawData.length}")
                }
            }
        }
        val headerIndex = rawData.substring(0, 2)
        val dataIndex = rawData.substring(2, 6)
        val extraIndex = rawData.substring(6)

        header = headerIndex

        // Any parsing failure is reported as an IllegalArgumentException
        runCatching {
            val dataBytes = dataIndex.toHexBytes()
            // The in-place reversal puts the last decoded byte first in decodedHex.
            dataBytes.reverse()

            decodedHex = dataBytes.toHexString()

            if(extraIndex.isNotEmpty()){
                extra = InstallationIdParser(if (extraIndex.isEmpty()) byteArrayOf(0) else extraIndex.toHexBytes(), when(bleVersion){
                    BleVersion.VERSION_BLE_1->NfcVersion.VERSION_BLE_1
                    else->NfcVersion.VERSION_BLE_2
                })
            }
        }.exceptionOrNull()?.let {
            // Wrapping other failures lets callers catch a single exception type for any malformed
            // frame.
            throw it as? IllegalArgumentException ?: IllegalArgumentException(it)
        }
    }
}
