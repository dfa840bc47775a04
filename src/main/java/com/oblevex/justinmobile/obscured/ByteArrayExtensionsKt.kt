/*
 * Thin extension wrappers that forward byte and byte-array conversions to ByteUtils. The two hex
 * variants also uppercase the result with Locale.ROOT, so the text does not depend on the device
 * locale.
 */
package com.oblevex.justinmobile.obscured

import java.util.Locale

fun Byte.toHexString(): String {
    return ByteUtils.toHex(this).uppercase(Locale.ROOT)
}

/**
 * Converts an array of bytes into a String representation in hexadecimal.
 */
fun ByteArray.toHexString(): String {
    return ByteUtils.toHexString(this).uppercase(Locale.ROOT)
}

fun ByteArray.toLongFromBytes(): Long {
    return ByteUtils.bytesToLongLittleEndian(this)
}

fun ByteArray.toLongValue(): Long {
    return ByteUtils.bytesToLong(this)
}

fun ByteArray.toByteArrayCopy(): ByteArray {
    return ByteUtils.stripLeadingZeros(this)
}

fun ByteArray.appendByte(b: Byte): ByteArray {
    return ByteUtils.append(this, b)
}

fun ByteArray.combineBytes(data: ByteArray): ByteArray? {
    return ByteUtils.concat(this, data)
}
