/*
 * Converts hex text to bytes and to UTF-8 strings, and checks whether text is valid hex. Both
 * decoders map each character through digitValue, which accepts either letter case and throws
 * IllegalArgumentException naming the character and its index. isValidHex turns that exception
 * into false.
 */
package com.oblevex.justinmobile.obscured

import java.nio.charset.Charset

object HexCodec {

    /**
     * Accepts only one or two digits: "A" gives 10 and "1F" gives 31.
     */
    @Throws(IllegalArgumentException::class)
    fun hexToByte(hexData: String): Byte {
        val stringLength = hexData.length
        if (stringLength != 1 && stringLength != 2) {
            throw IllegalArgumentException(
                "Hex string must have length 1 or 2 in order to convert to byte",
            )
        }
        var result = digitValue(hexData[0], 0)
        if (stringLength == 2) {
            result = result shl 4
            result = result or digitValue(hexData[1], 1)
        }
        result = result and 0xFF
        return result.toByte()
    }

    @JvmStatic
    @Throws(IllegalArgumentException::class)
    fun hexToBytes(hexData: String): ByteArray {
        val orig = hexData.toCharArray()
        val stringLength = orig.size

        if (stringLength == 0) throw IllegalArgumentException("Empty hex data.")
        val uneven = stringLength and 1
        if (uneven != 0) throw IllegalArgumentException(
            "Odd number of characters.",
        )

        val stringLengthHalf = stringLength shr 1
        val result = ByteArray(stringLengthHalf)
        var j = 0
        var i = 0
        // i advances inside each digitValue call, so an error reports the exact character
        // position; "0G" fails at index 1.
        while (i < stringLength) {
            val d0 = digitValue(orig[i], i++)
            val d1 = digitValue(orig[i], i++)
            val bint = (d0 shl 4) or d1
            result[j++] = (bint and 0xFF).toByte()
        }
        return result
    }

    /**
     * Input of up to two characters goes through hexToByte, so a single digit counts as valid here
     * even though hexToBytes rejects it; an empty string fails.
     */
    fun isValidHex(hexData: String): Boolean = try {
        if (hexData.length <= 2) hexToByte(hexData) else hexToBytes(hexData)
        true
    } catch (iae: Exception) {
        false
    }

    fun hexToString(hexString: String): String {
        return String(hexToBytes(hexString), Charset.forName("UTF-8"))
    }

    @Throws(IllegalArgumentException::class)
    private fun digitValue(ch: Char, index: Int): Int =
        Character.digit(ch, 16)
            .takeUnless { it == -1 }
            ?: throw java.lang.IllegalArgumentException(
                "Illegal hexadecimal character $ch at index $index",
            )

    fun isInvalidHex(s: String) = !isValidHex(s)
}
