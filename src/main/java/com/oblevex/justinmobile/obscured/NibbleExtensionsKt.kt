package com.oblevex.justinmobile.obscured

/**
 * Returns the lower nibble only
 */
fun Byte.lowerNibble(): Byte {
    return (this.toInt() and 0x0F).toByte()
}

/**
 * Returns a copy of the lower nibble as a new Byte
 */
fun Byte.lowerNibbleCopy(): Byte {
    return (this.toInt() and 0x0F).toByte()
}

/**
 * Returns the upper nibble only (bits 7-4 of the byte)
 */
fun Byte.upperNibble(): Byte {
    // Masking drops the sign bits that shr copies in, so 0xF0 gives 0x0F.
    return ((this.toInt() shr 4) and 0x0F).toByte()
}

/**
 * Returns a copy of the upper nibble as a new Byte
 */
fun Byte.upperNibbleUnsigned(): Byte {
    // Same result as upperNibble: 0xA5 gives 0x0A.
    return ((this.toInt() and 0xFF shr 4) and 0x0F).toByte()
}

fun Byte.prependToArray(data: ByteArray): ByteArray {
    return ByteUtils.prepend(this, data)
}
