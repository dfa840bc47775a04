package com.oblevex.justinmobile.obscured

/**
 * Encodes bits six at a time but spends only five bits on 'y' and 'z', so six-bit values 60..63
 * are never emitted and every digit fits the 62-character alphabet.
 */
internal object Base62Codec {

    private val ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
    /**
     * Encodes a raw byte array to Base62 string.
     *
     * @param rawData the raw data to encode
     * @return the Base62 string
     */
    fun encodeBase62(rawData: ByteArray): String {
        val buffer = StringBuffer()
        val bits = BitStream(rawData)
        val block = Array<UInt8>(1) { uint8Of(0) }
        var length: Int

        while (true) {
            block[0] = uint8Of(0)
            // The read bits land in the top of block[0]; it is cleared first so a short final read
            // leaves zeros below them.
            length = bits.read(block, 0, 6)
            if (length == 0) {
                break
            } else if (length == 6) {
                when {
                    (block[0] shr 3).toByte() == 0x1F.toByte() -> {
                        buffer.append(ALPHABET[0x3D])
                        bits.seek(-1, BitStream.SeekOrigin.CUR)
                        // go to the start of the loop
                        continue
                    }

                    (block[0] shr 3).toByte() == 0x1E.toByte() -> {
                        buffer.append(ALPHABET[0x3C])
                        bits.seek(-1, BitStream.SeekOrigin.CUR)
                        // go to the start of the loop
                        continue
                    }

                    else -> {
                        // Here the value is below 60, since 60..63 were taken by the two branches
                        // above.
                        val value = block[0] shr 2
                        buffer.append(ALPHABET[value.toInt()])
                    }
                }
            } else {
                // Fewer than six bits remain: the final digit holds them right-aligned, e.g. bits
                // 111 give '7'. Each step back leaves at least one bit unread, so 'y' and 'z' are
                // never the last digit.
                val value = block[0] shr 8 - length
                buffer.append(ALPHABET[value.toInt()])

                // This is the last block
                break
            }
        }
        return buffer.toString()
    }

    /**
     * Decodes a Base62 string to raw byte array.
     *
     * @param base62String the base62 string to decode
     * @return the raw data
     */
    fun decodeBase62(base62String: String): ByteArray {
        // Each digit carries at most six bits, so length * 6 / 8 bytes bound the output.
        val bits = BitStream(ByteArray(base62String.length * 6 / 8))
        var length: Int
        var base62Digit: Int

        if (base62String.isEmpty()) {
            return ByteArray(0)
        }

        // Ensure that the string is valid (i.e. has only alphabet characters)
        base62String.forEach {
            if (!ALPHABET.contains(it)) {
                return ByteArray(0)
            }
        }

        base62String.forEachIndexed { index, base62Char ->
            base62Digit = ALPHABET.indexOf(base62Char)
            if (base62Digit == -1) {
                // Digit is not part of ALPHABET
                return ByteArray(0)
            }

            // The last digit only fills the current byte up to its boundary; it is never read as a
            // five-bit 'y' or 'z'.
            if (index == base62String.length - 1) {
                // This is the last digit
                length = bits.position % 8
                // Already on a byte boundary: the encoder would not have emitted this digit, so
                // the input is rejected.
                if (length == 0) {
                    // Extra un-needed digit
                    return ByteArray(0)
                }

                length = 8 - length
                // Bits above the remaining width would be lost, so such input is rejected rather
                // than truncated.
                if (base62Digit shr length > 0) {
                    // Extra bits
                    return ByteArray(0)
                }

                bits.write(byteArrayOf((base62Digit shl 8 - length).toByte()), 0, length)
            } else {
                // Mirrors the encoder: 'y' and 'z' put back five bits, other digits their low six
                // bits.
                when (base62Digit) {
                    0x3C -> bits.write(byteArrayOf(0xF0.toByte()), 0, 5)

                    0x3D -> bits.write(byteArrayOf(0xF8.toByte()), 0, 5)

                    else -> bits.write(byteArrayOf(base62Digit.toByte()), 2, 6)
                }
            }
        }

        // Whole bytes only; e.g. "z7" writes 5 + 3 = 8 bits, one byte 0xFF.
        val byteCount = bits.position / UByte.SIZE_BITS
        val ubytes = Array<UInt8>(byteCount) { uint8Of(0) }
        // Initialize position in order to start reading from 0
        bits.seek(0, BitStream.SeekOrigin.SET)
        bits.read(ubytes, 0, byteCount * UByte.SIZE_BITS)
        return ByteArray(byteCount) { idx -> ubytes[idx].toByte() }
    }
}
