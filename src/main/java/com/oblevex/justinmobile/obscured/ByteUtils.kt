/*
 * Collects stateless helpers for byte arrays and integers: hex text, big- and little-endian
 * conversion, bitwise AND and OR, whole-byte rotation, bit shifts and joining. Every helper that
 * produces an array returns a new one, except rotate on a one-element input, which hands back its
 * argument. The bit shifts keep the input length, fill vacated bits with zeros and drop bits that
 * move past either end.
 */
package com.oblevex.justinmobile.obscured

import java.nio.ByteBuffer
import kotlin.experimental.inv
import java.nio.ByteOrder
import java.util.Arrays

object ByteUtils {
    private fun rotateLeft(arr: ByteArray): ByteArray {
        val len = arr.size
        val result = ByteArray(len)
        val head = arr[0]
        System.arraycopy(arr, 1, result, 0, len - 1)
        result[len - 1] = head
        return result
    }

    /**
     * Masking with 0xFF keeps negative bytes at two digits, so -1 becomes FF and not a
     * sign-extended value.
     */
    fun toHex(data: Byte): String =
        String.format("%02X", (data.toInt() and 0xFF))

    /**
     * Takes the low 24 bits in big-endian order: 0x012345 gives [01, 23, 45], and anything above
     * bit 23 is dropped.
     */
    fun intToThreeBytes(length: Int): ByteArray {
        val byteArr = ByteArray(3)
        byteArr[2] = (length and 0xFF).toByte()
        byteArr[1] = ((length shr 8) and 0xFF).toByte()
        byteArr[0] = ((length shr 16) and 0xFF).toByte()
        return byteArr
    }

    fun toHexString(data: ByteArray): String =
        buildString {
            data.forEach { append(toHex(it)) }
        }

    fun bitwiseOr(data: ByteArray, that: ByteArray): ByteArray? =
        if (data.size != that.size)
            null
        else
            ByteArray(data.size) { (data[it].toInt() or that[it].toInt()).toByte() }

    fun cloneArray(array: ByteArray?): ByteArray? = array?.clone()

    /**
     * An empty or all-zero input yields the single byte [00], never an empty array.
     */
    fun stripLeadingZeros(input: ByteArray): ByteArray {
        val indexOfFirstNonZeroValue = input
            .indexOfFirst { it != 0x00.toByte() }
        return if (indexOfFirstNonZeroValue == -1)
            byteArrayOf(0x00)
        else
            input.copyOfRange(indexOfFirstNonZeroValue, input.size)
    }

    /**
     * Moves whole bytes one place: LEFT turns [1, 2, 3] into [2, 3, 1], and RIGHT turns it into
     * [3, 1, 2].
     */
    fun rotate(arr: ByteArray, direction: ArrayUtils.RotationDirection): ByteArray? =
        when {
            arr.isEmpty() -> null
            arr.size == 1 -> arr
            direction == ArrayUtils.RotationDirection.LEFT -> rotateLeft(arr)
            else -> rotateRight(arr)
        }

    fun longToBytes(number: Long): ByteArray {
        val buffer: ByteBuffer = ByteBuffer.allocate(java.lang.Long.BYTES)
        buffer.putLong(number)
        return buffer.array()
    }

    /**
     * Reads big-endian and treats each byte as unsigned: [0x01, 0xFF] gives 0x01FF = 511.
     */
    fun bytesToLong(byteArray: ByteArray): Long =
        byteArray.fold(0L) { accu, byte -> (accu shl 8) + (byte.toLong() and 0xFF) }

    /**
     * Treats the first byte as least significant: [0x01, 0xFF] gives 0xFF01 = 65281.
     */
    fun bytesToLongLittleEndian(byteArray: ByteArray): Long =
        byteArray.foldIndexed(0L) { i, accu, byte -> accu + ((byte.toLong() and 0xFF) shl (i * 8)) }

    fun intToBytes(n: Int): ByteArray = ByteBuffer.allocate(Integer.BYTES).putInt(n).array()

    fun intToBytesLittleEndian(n: Int): ByteArray =
        ByteBuffer.allocate(Integer.BYTES).order(ByteOrder.LITTLE_ENDIAN).putInt(n).array()

    private fun rotateRight(arr: ByteArray): ByteArray {
        val len = arr.size
        val result = ByteArray(len)
        val tail = arr[len - 1]
        System.arraycopy(arr, 0, result, 1, len - 1)
        result[0] = tail
        return result
    }

    /**
     * Shifts the whole array right as one big-endian number and keeps its length: [0x12, 0x34]
     * shifted by 4 gives [0x01, 0x23]. Each output byte combines the high part of its source byte
     * moved down, masked by shiftIn, with the low bits of the preceding source byte moved up,
     * masked by shiftFrom.
     */
    fun shiftRight(data: ByteArray, bits: Int): ByteArray {
        val resultLength = data.size
        val result = ByteArray(resultLength)

        /* shift = `bits` calculated in reverse binary
           reason why:
                b!(bits % 8)
                V
           1000 0000

           and then extract `shiftIn` from the second byte and `shiftFrom` and shiftedFrom from the first
        */
        val shiftedBits = bits.rem(8)
        val shift =
            when {
                bits == 0 -> 0
                shiftedBits == 0 -> 8
                else -> shiftedBits
            }

        var startAtByte = bits.div(8) // Shift must start at `shiftedBits` of byte `bits/8`
        val pad = startAtByte
        var charToPad = 0
        val shiftIn = ((1.shl(8 - shift)) - 1).toByte()
        val shiftFrom = shiftIn.inv()

        while (charToPad < pad) {
            result[charToPad] = 0x00
            charToPad++
        }
        // For a multiple of eight, shift is 8 and shiftIn is 0, so each byte comes entirely from
        // the preceding source byte. Stepping startAtByte back one makes that the right byte; for
        // example, a shift of 8 turns [a, b] into [00, a].
        if ((pad != 0) && shift == 8) --startAtByte

        while (charToPad < resultLength) {
            val index = charToPad - startAtByte
            val shiftedFrom = data.byteAtOrDefault(index - 1, 0x00)
            val from = data.byteAtOrDefault(index, 0x00)
            result[charToPad] =
                (from.toInt().shr(shift).and(shiftIn.toInt())
                        or
                        shiftedFrom.toInt().shl(8 - shift).and(shiftFrom.toInt())).toByte()
            charToPad++
        }
        return result
    }

    fun shiftLeft(data: ByteArray?, bits: Int): ByteArray {
        // A null argument throws NullPointerException here, even though the parameter type is
        // nullable.
        val resultLength = data!!.size
        val result = ByteArray(resultLength)
        /* shift = `bits` calculated in reverse binary
           reason why:
                b!(bits % 8)
                V
           1000 0000
           and then extract shiftFrom from the first byte and `shiftIn` from the second
        */
        val shiftedBits = bits % 8
        val shift =
            when {
                bits == 0 -> 0
                shiftedBits == 0 -> 8
                else -> shiftedBits
            }
        var startAtByte = bits.div(8) // Shift must start at `shiftedBits` of byte `bits/8`
        val pad = startAtByte
        var index = resultLength - 1
        val shiftFrom = ((1.shl(shift)) - 1).toByte()
        val shiftIn = shiftFrom.inv()

        // The last bits/8 output bytes are set to zero, because their source lies beyond the end
        // of the array.
        while (index >= resultLength - pad) {
            result[index] = 0x00
            --index
        }

        if ((pad != 0) && (shift == 8)) --startAtByte

        // Example: [0x12, 0x34] shifted by 4 gives [0x23, 0x40]; the top nibble 1 is lost because
        // the length is fixed.
        while (index > -1) {
            val from = data.byteAtOrDefault(index + startAtByte, 0x00)
            val shiftIntoFrom = data.byteAtOrDefault(index + startAtByte + 1, 0x00)

            result[index] =
                ((shiftIntoFrom.toInt().ushr(8 - shift).and(shiftFrom.toInt())) or
                        (from.toInt().shl(shift).and(shiftIn.toInt()))).toByte()
            --index
        }
        return result
    }

    fun prepend(first: Byte, second: ByteArray) = byteArrayOf(first, *second)

    fun bitwiseAnd(data: ByteArray, that: ByteArray): ByteArray? =
        if (data.size != that.size)
            null
        else
            ByteArray(data.size) { (data[it].toInt() and that[it].toInt()).toByte() }

    fun append(first: ByteArray, second: Byte): ByteArray {
        val result = Arrays.copyOf(first, first.size + 1)
        result[first.size] = second
        return result
    }

    /**
     * Two nulls yield null; a single null returns a copy of the other array.
     */
    fun concat(first: ByteArray?, second: ByteArray?): ByteArray? =
        when {
            first == null -> cloneArray(second)
            second == null -> cloneArray(first)
            else -> {
                val result = Arrays.copyOf(first, first.size + second.size)
                System.arraycopy(second, 0, result, first.size, second.size)
                result
            }
        }

    /**
     * Out-of-range reads return the default, so the shift loops treat neighbours past either end
     * as zero bytes.
     */
    private fun ByteArray.byteAtOrDefault(offset: Int, default: Byte) =
        if (offset >= size || offset < 0)
            default
        else
            this[offset]
}
