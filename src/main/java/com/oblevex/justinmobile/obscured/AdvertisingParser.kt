package com.oblevex.justinmobile.obscured

/**
 * Reads the AD structures of a BLE advertisement: a length byte (counting the type byte), a type
 * byte, then the data.
 */
internal object AdvertisingParser {

    /**
     * Data of each AD structure by its type (0..255); parsing stops at a zero length or at a
     * structure that runs past the end.
     */
    fun parseRecord(scanRecord: ByteArray): Map<Int, ByteArray> {
        val records = LinkedHashMap<Int, ByteArray>()
        var index = 0
        while (index < scanRecord.size) {
            val length = scanRecord[index].toInt() and 0xFF
            if (length == 0 || index + 1 + length > scanRecord.size) break
            val type = scanRecord[index + 1].toInt() and 0xFF
            records[type] = scanRecord.copyOfRange(index + 2, index + 1 + length)
            index += length + 1
        }
        return records
    }

    /** TX power level (type 0x0A), signed dBm. */
    fun txPower(data: ByteArray): Int = data[0].toInt()

    /** A 128-bit service UUID (type 0x07) in the big-endian order it is written in. */
    fun legacyBytes(data: ByteArray): ByteArray = data.copyOfRange(0, minOf(16, data.size)).reversedArray()

    /** Manufacturer data (type 0xFF) as a status frame, or null when it is too short. */
    fun statusFrame(data: ByteArray): StatusFrame? = runCatching { StatusFrame(data) }.getOrNull()
}
