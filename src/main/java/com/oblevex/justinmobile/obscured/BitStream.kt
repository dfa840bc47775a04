package com.oblevex.justinmobile.obscured

/**
 * Bit-addressed view over a copy of a byte array; position counts bits, not bytes.
 */
class BitStream(sourceArray: ByteArray) {
    private val bits: IntArray = IntArray(sourceArray.size)

    var position: Int = 0
        private set

    enum class SeekOrigin {
        /// Seek relative to the stream's beginning.
        SET,

        /// Seek relative to the stream's current position.
        CUR,

        /// Seek relative to the stream's end.
        END
    }

    init {
        for (i in sourceArray.indices) {
            // toInt sign-extends, e.g. 0x80 becomes -128, but only bits 0–7 are ever tested, so
            // the byte's bits are preserved.
            bits[i] = sourceArray[i].toInt()
        }
        position = 0
    }

    /**
     * For example, 3 source bytes give 24 bits.
     */
    fun getBitLength(): Int {
        return bits.size * 8
    }

    /// <summary>
    /// Sets the position within this stream by examining the parameters
    /// and performing the appropriate action.
    /// </summary>
    /// <param name="offset">Offset in bits.</param>
    /// <param name="origin">Position within the stream to start seek operation from.</param>
    /// <returns>The position in the stream.</returns>
    fun seek(offset: Int, origin: SeekOrigin): Int {
        // The result is not clamped; read and write stop at the bit length.
        when (origin) {
            SeekOrigin.SET -> position = offset
            SeekOrigin.CUR -> position = position + offset
            SeekOrigin.END -> position = getBitLength() + offset
        }

        return this.position
    }

    /**
     * Copies bits MSB-first starting at position+offset into buffer[0] bit 7 onward. Elements must
     * be non-null and stay within 0..255. Bits of the buffer beyond count are kept.
     */
    fun read(buffer: Array<Refs.IntRef>, offset: Int, count: Int): Int {
        var readcount = 0
        var off = position + offset
        var position = off shr 3 // nInputIndex

        var x = off - (position shl 3) // shift
        var i = 0 // nDataIndex
        var j = i // nMaskShift

        while (off < this.position + offset + count && off < getBitLength()) {
            if (bits[position] and (1 shl (7 - x)) != 0) {
                buffer[i] = Refs.IntRef(((buffer[i].element) or (1 shl (7 - j))) and 0xFF)
            } else {
                buffer[i] =
                    Refs.IntRef(((buffer[i].element) and (-1 - (1 shl (7 - j)))) and 0xFF)
            }
            off++
            if (x == 7) {
                position++
                x = 0
            } else {
                x++
            }

            if (j == 7) {
                i++
                j = 0
            } else {
                j++
            }
        }

        // May be less than count at the end of the stream. Position moves past the offset as well,
        // e.g. position 0, offset 3, count 5 leaves position 8.
        readcount = off - this.position - offset
        this.position = off


        return readcount
    }

    /**
     * Here offset is a bit offset into buffer, not into the stream; count bits are written at
     * position, and position advances by the number actually written.
     */
    fun write(buffer: ByteArray, offset: Int, count: Int) {
        var off = position
        var bitsRead = offset shr 3 // nInputIndex
        var shift = offset - (bitsRead shl 3) // shift
        var nCurrentIndex = off shr 3
        var i = off - (nCurrentIndex shl 3)
        while (off < this.position + count && off < getBitLength()) {
            if ((buffer[bitsRead].toInt() and (1 shl (7 - shift))) != 0) {

                bits[nCurrentIndex] = ((bits[nCurrentIndex]) or (1 shl (7 - i))) and 0xFF
            } else {
                bits[nCurrentIndex] =
                    ((bits[nCurrentIndex]) and (-1 - (1 shl (7 - i)))) and 0xFF
            }
            off++
            if (i == 7) {
                nCurrentIndex++
                i = 0
            } else {
                i++
            }

            if (shift == 7) {
                bitsRead++
                shift = 0
            } else {
                shift++
            }
        }

        this.position = off
    }
}
