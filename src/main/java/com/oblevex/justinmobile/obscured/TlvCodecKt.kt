/*
 * Extension shortcuts that create a new TlvCodec for each call to encode or decode TLV lists.
 */
package com.oblevex.justinmobile.obscured

fun List<TlvElement>.encodeTlvs(): ByteArray {
    return TlvCodec().encodeTlvs(this)
}
fun ByteArray.decodeTlvs(offset: Int = 0, maxTlvs: Int = -1): List<TlvElement> {
    return TlvCodec().decodeTlvs(this, offset, maxTlvs)
}
