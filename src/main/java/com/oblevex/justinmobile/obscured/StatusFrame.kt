/*
 * Reads fields from a status frame of at least five bytes. Bytes 0 and 1 form the header checked
 * by isHeaderValid, byte 2 is the status, and byte 4 is decoded by TransportStatus for proximity.
 */
package com.oblevex.justinmobile.obscured

import com.oblevex.justinmobile.sdk.common.OpenForTesting

@OpenForTesting
open class StatusFrame(private val data: ByteArray) {

    open val statusByte get() = data[2]

    open val proximity get() = TransportStatus(data[4])

    fun isHeaderValid() = data[0] == 0x99.toByte() && data[1] == 0x01.toByte()

    fun isNear() = proximity.getProximity() == TransportStatus.Proximity.NEAR

    init {
        require(data != null) { "Null argument" }
        // This length check ensures that indices 0 through 4, which the getters read, always
        // exist.
        require(data.size >= 5) { "Invalid data length" }
    }
}
