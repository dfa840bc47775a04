package com.oblevex.justinmobile.sdk.model.helpers

import com.oblevex.justinmobile.obscured.Base62Codec
import com.oblevex.justinmobile.obscured.Crc16
import com.oblevex.justinmobile.obscured.combineBytes
import com.oblevex.justinmobile.obscured.isHexString
import com.oblevex.justinmobile.obscured.toHexBytes

/**
 * Turns a hex InstallationId into a Base62 string that carries a CRC16 of the id bytes at its end.
 */
internal object InstallationIdUtils {

    /**
     * Calculates the CRC16 of the 8-byte InstallationId, appends it at the end of the byte array and returns the
     * result Base62 encoded.
     *
     * @param data The raw InstallationId bytes
     * @return Base62 encoded [String] with the CRC16 checksum
     * @throws IllegalArgumentException If data byte array size is not 8 or the checksum cannot be appended
     */
    private fun applyCrcWithHex(data: ByteArray): String {

        // Any length other than 8 bytes throws here, before a checksum is computed.
        require(data.size == 8) { "invalid InstallationId size, got ${data.size} and expected 8" }

        val checksum = data.combineBytes(Crc16.computeCrc16(data))
        // If combineBytes returns null, callers get an IllegalArgumentException with no message.
        if (checksum == null) throw IllegalArgumentException()
        return Base62Codec.encodeBase62(checksum)
    }

    fun hexToBase62(data: String): String {
        // Non-hex input is rejected before any byte conversion is attempted.
        if(!data.isHexString()) {
            throw IllegalArgumentException("Invalid InstallationId input, hex data expected")
        } else {
            return applyCrcWithHex(data.toHexBytes())
        }
    }
}
