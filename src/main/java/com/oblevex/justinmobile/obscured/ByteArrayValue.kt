/*
 * Lets byte arrays act as set or map keys by their content, and orders them as unsigned big-endian
 * numbers through ByteUtils.bytesToLong.
 */
package com.oblevex.justinmobile.obscured

/**
 * Simple class to wrap a byte[] and implement both equals() and hashCode() based on its content.
 */
class ByteArrayValue(value: ByteArray) : Comparable<ByteArrayValue> {
    var data: ByteArray = value

    override fun equals(other: Any?): Boolean {
        other ?: return false

        if (other !is ByteArrayValue) {
            return false
        }
        return data.contentEquals(other.data)
    }

    override fun hashCode(): Int {
        var result = 1
        for (element in data) {
            // Bytes are signed here, so 0xFF adds -1; for [0x01, 0x02] the hash is 17 * (17 * 1 +
            // 1) + 2 = 308.
            result = 17 * result + element
        }
        return result
    }

    override fun toString(): String = ByteUtils.toHexString(data)

    override fun compareTo(other: ByteArrayValue): Int {
        // Arrays longer than eight bytes compare on their last eight bytes only, because earlier
        // bytes shift out of the Long.
        val thisValue = ByteUtils.bytesToLong(data)
        val otherValue = ByteUtils.bytesToLong(other.data)
        return when {
            thisValue < otherValue -> -1
            thisValue > otherValue -> 1
            else -> 0
        }
    }
}
