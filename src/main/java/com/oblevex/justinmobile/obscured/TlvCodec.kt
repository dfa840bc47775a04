/*
 * Converts between raw bytes and TlvElement lists using BER-style tag-length-value rules. Decoding
 * walks the buffer from an offset. For each element, the first octet gives the class (bits 7-6),
 * the content type (bit 5) and a tag number, followed by a short or long length that bounds the
 * value copy. Parse errors are raised as IllegalArgumentException and end decoding quietly.
 * Encoding reverses these steps, spreading the tag number into seven-bit octets and choosing the
 * shortest length form.
 */
package com.oblevex.justinmobile.obscured

import kotlin.experimental.or
import kotlin.math.ceil
import kotlin.math.ln
import kotlin.math.pow

internal class TlvCodec {

    companion object {
        /**
         * Mask i selects bits 7i to 7i+6, counting from bit 0 of the last byte, so together the
         * four masks cover the low 28 bits of a tag number.
         */
        private val MASKS = listOf(
            byteArrayOf(0x00, 0x00, 0x00, 0x7f),
            byteArrayOf(0x00, 0x00, 0x3f, 0x80.toByte()),
            byteArrayOf(0x00, 0x1f, 0xc0.toByte(), 0x00),
            byteArrayOf(0x0f, 0xe0.toByte(), 0x00, 0x00)
        )

        /**
         * Encodes the tag of a TLV (class, content type and tag number) to raw bytes.
         *
         * @param tlv the tlv whose tag is encoded
         * @return the resulting raw bytes
         */
        private fun encodeTlv(tlv: TlvElement): ByteArray {
            val classBits: Byte = tagClassBits(tlv.tlvClass)
            val contentBits: Byte = contentTypeBits(tlv.contentType)
            val tagBytes = encodeTagNumber(tlv.tagNumber)!!
            val tagRaw = encodeTag(tagBytes)
            // The class and content bits are ORed in afterwards because encodeTag always leaves
            // bits 7-5 of the first octet clear: a short tag is at most 30, and the long form
            // starts with 0x1F.
            tagRaw[0] = tagRaw[0] or classBits
            tagRaw[0] = tagRaw[0] or contentBits
            return tagRaw
        }

        private fun tagClassBits(classTlv: TlvClass): Byte {
            return (classTlv.classType.toInt() shl 6 and 0xC0).toByte() // 1100 0000
        }

        private fun contentTypeBits(ct: EncodingType): Byte {
            return (ct.contentType.toInt() shl 5 and 0x20).toByte() // 0010 0000
        }

        private fun encodeTag(tag: ByteArray): ByteArray {
            val trimmed = trimLeadingZeros(tag)
            if (trimmed.isEmpty()) return byteArrayOf(0)
            // Tag numbers up to 30 fit in the first octet's low five bits, while 31 and above need
            // the 0x1F marker followed by further octets.
            if (trimmed.size == 1 && trimmed[0] <= 30) return byteArrayOf(trimmed[0])
            // Every octet except the last one has the continuation bit set
            for (i in 0 until trimmed.size - 1) {
                trimmed[i] = (trimmed[i].toInt() or 0x80).toByte()
            }
            trimmed[trimmed.size - 1] = (trimmed[trimmed.size - 1].toInt() and 0x7F).toByte()
            // Example: tag number 200 arrives as 00 00 01 48, trims to 01 48, gets a continuation
            // bit on every octet but the last (giving 81 48), and the 0x1F prefix then makes 1F 81
            // 48.
            return ByteUtils.prepend(0x1F.toByte(), trimmed)
        }

        private fun encodeTagNumber(tagNumber: Long): ByteArray? {
            val tagNumberParts = ByteUtils.intToBytes(tagNumber.toInt())
            var result: ByteArray? = zeroBytes(tagNumberParts.size)
            for (i in tagNumberParts.indices) {
                // Shifting by i moves a group that starts at bit 7i to bit 8i, so each result
                // octet holds seven bits with bit 7 clear; 200 (00 00 00 C8) becomes 00 00 01 48.
                result = ByteUtils.bitwiseOr(
                    ByteUtils.shiftLeft(ByteUtils.bitwiseAnd(tagNumberParts, MASKS[i]), i),
                    result!!
                )
                if (result == null) return null
            }
            return result
        }

        // Keeps the bytes from the first non-zero byte to the end
        private fun trimLeadingZeros(data: ByteArray): ByteArray {
            var index = 0
            while (index < data.size && data[index] == 0x00.toByte()) {
                index++
            }
            // An all-zero input yields an empty array, which both encoders turn into a single 0
            // byte.
            return if (index != data.size) data.copyOfRange(index, data.size) else byteArrayOf()
        }

        private fun zeroBytes(n: Int) = ByteArray(n).also { java.util.Arrays.fill(it, 0.toByte()) }
    }

    /**
     * Decodes raw bytes into a list of tlvs.
     * The decoding will stop on the following conditions:
     * - No bytes to decode: data.size == offset
     * - No more tlvs to decode: maxTlvs == decoded tlvs
     * - Corrupt data
     * The caller must check the offset to verify there are no remaining bytes.
     *
     * @param data the data to be decoded
     * @param offset the offset to read from
     * @param maxTlvs the maximum amount of elements to decode
     * @return the resulting tlvs elements
     */
    @JvmOverloads
    fun decodeTlvs(data: ByteArray, offset: Int = 0, maxTlvs: Int = -1): List<TlvElement> {
        val readTlvs = mutableListOf<TlvElement>()
        var nextOffset: Int = offset
        // A maxTlvs of zero or less means no limit; otherwise the loop ends once that many
        // elements have been collected.
        while (maxTlvs <= 0 || maxTlvs != readTlvs.size) {
            val tlv = tryParseTlv(data, nextOffset)
            // Stops at the end of the data or at the first element that fails to parse, and keeps
            // the elements already decoded.
            if (!tlv.first) break
            // The second value is the number of bytes the element consumed, counted from its tag
            // through its value.
            nextOffset += tlv.second.second
            if (tlv.second.first == null) continue
            readTlvs.add(tlv.second.first!!)
        }

        return readTlvs
    }

    /**
     * Encodes a list of tlvs to raw bytes
     *
     * @param tlvs the tlvs to be encoded
     * @return the resulting raw bytes
     */
    fun encodeTlvs(tlvs: List<TlvElement>): ByteArray {
        return tlvs
            .map { encodeTlv(it) }
            .concatBlocks()
    }

    private fun tryParseTlv(data: ByteArray, offset: Int): Pair<Boolean, Pair<TlvElement?, Int>> {
        // An offset outside the buffer means nothing is left to read, which ends decoding instead
        // of throwing.
        if (offset < 0 || offset >= data.size)
            return false to (null to 0)
        return try {
            true to parseTlv(data, offset)
        } catch (e: IllegalArgumentException) {
            false to (null to 0)
        }
    }

    private fun parseTlv(data: ByteArray, offset: Int): Pair<TlvElement?, Int> {
        var nextOffset: Int = offset
        val tagClass = parseTagClass(data[nextOffset])
        val ct = parseContentType(data[nextOffset])
        val tag = parseTagNumber(data, nextOffset)
        nextOffset = tag.second
        val tagNumber = bytesToLong(tag.first)

        val length = parseLength(data, nextOffset)
        nextOffset = length.second
        val value = readValue(data, lengthToLong(length.first), nextOffset)
        nextOffset = value.second

        // The count is relative to the start offset, not an absolute position.
        return TlvElement(
            tlvClass = tagClass,
            contentType = ct,
            tagNumber = tagNumber,
            value = value.first
        ) to nextOffset - offset
    }

    private fun parseContentType(input: Byte): EncodingType {
        return if ((input.toInt() shr 5 and 0x01) == 0) {
            // 0001 0101 >> 5: 0000 0000
            // 0011 0101 >> 5: 0000 0001
            EncodingType.Primitive
        } else {
            EncodingType.Constructed
        }
    }

    private fun parseTagClass(input: Byte): TlvClass {
        return when (input.toInt() shr 6 and 0x3) {
            0x00 -> TlvClass.Universal
            0x01 -> TlvClass.Application
            0x02 -> TlvClass.ContextSpecific
            0x03 -> TlvClass.Private
            // Should never happen
            else -> throw IllegalArgumentException("this should never happen.")
        }
    }

    private fun parseTagNumber(data: ByteArray, offset: Int): Pair<ByteArray, Int> {
        var nextOffset: Int = offset
        var tagParts: ByteArray = byteArrayOf(data[nextOffset].toInt().and(0x1F).toByte())
        nextOffset += 1
        if (tagParts[0] != 0x1F.toByte()) {
            // First byte of Tag is not 0b11111 -> next byte not included on Tag
            return Pair(tagParts, nextOffset)
        } else {
            val tmp = mutableListOf<Byte>()
            // Reading continues while bit 7 of the octet is set and stops after the first octet
            // with bit 7 clear, keeping only the low seven bits of each. Example: 1F 81 48 yields
            // parts 01 48 and advances three bytes.
            do {
                if (nextOffset >= data.size) {
                    throw IllegalArgumentException("Truncated tag")
                }
                tmp.add(data[nextOffset].toInt().and(0x7F).toByte())
                val isLastOctet: Boolean = ((data[nextOffset].toInt() shr 7 and 0x1) == 0x1)
                nextOffset += 1
            } while (isLastOctet)
            tagParts = ByteArray(tmp.size) { tmp[it] }
        }

        return tagParts to nextOffset
    }

    private fun parseLength(data: ByteArray, offset: Int): Pair<ByteArray, Int> {
        var nextOffset: Int = offset
        if (nextOffset >= data.size) {
            throw IllegalArgumentException("Missing length")
        }
        // In the short form this octet is the length itself, so 0x05 means five bytes. In the long
        // form its low seven bits count the length octets that follow, so 82 01 00 means 256.
        val octet1: Int = data[nextOffset++].toInt()
        val sizeLength: Int = octet1 and 0x7F
        val isLongForm: Boolean = (octet1 and 0x80) != 0
        var length = byteArrayOf(sizeLength.toByte())
        if (isLongForm) {
            // A count larger than the remaining bytes throws before any index past the end is
            // read.
            if (sizeLength > data.size - nextOffset) {
                throw IllegalArgumentException("Truncated length")
            }
            length = ByteArray(sizeLength) {
                data[nextOffset++]
            }
        }
        return length to nextOffset
    }

    private fun getValueBytes(tlv: TlvElement): ByteArray {
        return tlv.value
    }

    private fun encodeTlv(tlv: TlvElement): ByteArray {
        val rawTag = Companion.encodeTlv(tlv)
        val rawLength = encodeLength(tlv)
        val rawValue = getValueBytes(tlv)

        val encoded = zeroBytes(rawTag.size + rawLength!!.size + rawValue.size)

        var offset = 0
        System.arraycopy(rawTag, 0, encoded, offset, rawTag.size)
        offset += rawTag.size
        System.arraycopy(rawLength, 0, encoded, offset, rawLength.size)
        offset += rawLength.size
        System.arraycopy(rawValue, 0, encoded, offset, rawValue.size)

        return encoded
    }

    private fun encodeLength(tlv: TlvElement): ByteArray? {
        return encodeLengthBytes(intToBytes(tlv.value.size))
    }

    private fun encodeLengthBytes(length: ByteArray): ByteArray? {
        val trimmed = trimLeadingZeros(length)
        // A zero-length value is written as the single length byte 0.
        if (trimmed.isEmpty()) return byteArrayOf(0)
        // A single octet below 0x80 uses the short form. Anything else gets a prefix of 0x80 plus
        // the octet count, so 200 becomes 81 C8 and 300 becomes 82 01 2C.
        return if (trimmed.size == 1 && trimmed[0].toUInt() < 0x80u) {
            byteArrayOf(trimmed[0])
        } else {
            ByteUtils.concat(
                byteArrayOf(trimmed.size.or(0x80).toByte()),
                trimmed
            )
        }
    }

    private fun intToBytes(length: Int): ByteArray {
        return ByteUtils.intToBytes(length)
    }

    private fun bytesToLong(data: ByteArray): Long {
        var result: ByteArray? = ByteArray(data.size)
        var index: Int = data.size - 1
        // Walking from the last part, each seven-bit part is shifted right by its distance from
        // the end so its low bits join the next octet. Parts 01 48 give 00 80 OR 00 48, which is
        // 00 C8, or 200.
        for (shift in data.indices) {
            val part = ByteArray(data.size)
            part[index] = data[index]
            result = result?.let { ByteUtils.bitwiseOr(ByteUtils.shiftRight(part, shift), it) }
            index--
        }
        var aligned: ByteArray = result!!
        // Left align result
        val left = roundUpPowerOfTwo(aligned.size).minus(aligned.size)
        if (left > 0) {
            val extended = ByteArray(aligned.size + left)
            aligned.copyInto(destination = extended, destinationOffset = left)
            aligned = extended
        }

        return ByteUtils.bytesToLong(aligned)
    }

    /**
     * Computes 2 raised to the ceiling of log2 n: 1 stays 1, 3 becomes 4 and 5 becomes 8.
     */
    private fun roundUpPowerOfTwo(n: Int) = 2.0.pow(ceil(ln(n.toDouble()) / ln(2.0))).toInt()

    private fun lengthToLong(length: ByteArray): Long {
        var result = length
        // Left align result
        val left = roundUpPowerOfTwo(length.size).minus(length.size)
        if (left > 0) {
            val extended = ByteArray(length.size + left)
            length.copyInto(destination = extended, destinationOffset = left)
            result = extended
        }
        return ByteUtils.bytesToLong(result)
    }

    private fun readValue(data: ByteArray, length: Long, offset: Int): Pair<ByteArray, Int> {
        // Rejects a negative length or one larger than the remaining bytes, so the copy below
        // stays inside the buffer.
        if (offset < 0 || offset > data.size || length < 0 || length > (data.size - offset).toLong()) {
            throw IllegalArgumentException("Invalid value length")
        }
        val end = offset + length.toInt()
        return data.copyOfRange(offset, end) to end
    }

    private fun List<ByteArray>.concatBlocks(): ByteArray {
        // reduce throws UnsupportedOperationException on an empty list, so encodeTlvs needs at
        // least one element.
        return this.reduce { all, current -> all + current }
    }

}
