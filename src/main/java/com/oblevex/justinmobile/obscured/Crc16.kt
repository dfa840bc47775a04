/*
 * Computes a table-driven 16-bit CRC over a whole byte array with the reflected polynomial 0x8408
 * and returns it as two bytes, low byte first. computeCrc16 builds a fresh 256-entry table on
 * every call and hands it to crc16Bytes. crc16Bytes starts the register at the inverted seed,
 * folds in each byte through the table, and complements the register at the end.
 */
package com.oblevex.justinmobile.obscured

import java.nio.ByteBuffer

object Crc16 {
    private val seed = 0 // initial crc
    private val polynomial = 0x8408

    /**
     * Computes the CRC-16 of the given buffer.
     *
     * @param buffer
     * @return crc-16, least significant byte first
     */
    @JvmStatic
    fun computeCrc16(buffer: ByteArray): ByteArray {
        return crc16Bytes(buildCrcTable(polynomial), seed, buffer, 0,
            buffer.size
        )
    }


    /**
     * Each entry is its index shifted right eight times, with the polynomial xored in whenever the
     * bit shifted out was 1. For example, index 0x80 shifts seven times to 1, and the eighth step
     * yields 0x8408.
     */
    private fun buildCrcTable(polynomial: Int): IntArray {

        val table = IntArray(256)

        for (i in 0 until 256) {
            var value = i
            for (j in 0 until 8) {
                if (value and 1 == 1) {
                    value = ((value ushr 1 and 0xFFFF) xor (polynomial and 0xFFFF))
                    value = value and 0xFFFF
                } else {
                    value = (value and 0xFFFF) ushr 1
                    value = value and 0xFFFF
                }
            }
            value = value and 0xFFFF
            table[i] = value
        }
        return table
    }

    private fun crc16Bytes(
        crcTable: IntArray,
        seed: Int,
        buffer: ByteArray,
        offset: Int,
        length: Int
    ): ByteArray {

        // Inverting the seed of 0 gives a starting register of 0xFFFF.
        var crc = seed.inv() and 0xFFFF
        var i: Int = 0
        while (i < buffer.size) {
            // The low register byte xored with the data byte selects the table entry, and the high
            // byte moves down to be xored with it. The 0xFF mask undoes sign extension of negative
            // bytes.
            crc = ((crc and 0xFFFF) ushr 8) and 0xFFFF xor (crcTable[(buffer[i].toInt() xor (crc and 0xFF)) and 0xFF] and 0xFFFF)
            crc = crc and 0xFFFF
            i++
        }


        val byteArray: ByteBuffer = ByteBuffer.allocate(2)
        // The final complement pairs with the inverted start value.
        crc = crc.inv() and 0xFFFF
        byteArray.put((crc and 0xFF).toByte())
        byteArray.put((crc ushr 8 and 0xFF).toByte())
        return byteArray.array()
    }
}
