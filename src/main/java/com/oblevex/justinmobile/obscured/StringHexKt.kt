/*
 * Adds String extensions that hand hex checking and hex-to-byte parsing to HexCodec, plus an
 * empty-string helper on String.Companion.
 */
package com.oblevex.justinmobile.obscured

fun String.isHexString(): Boolean = HexCodec.isValidHex(this)

@Throws(IllegalArgumentException::class)
fun String.toHexBytes(): ByteArray = HexCodec.hexToBytes(this)

@Throws(IllegalArgumentException::class)
fun String.toHexByte(): Byte = HexCodec.hexToByte(this)

fun String.parseHexByte(): Byte = HexCodec.hexToByte(this)

fun String.Companion.emptyString(): String = ""
