/*
 * Holds one TLV element. The two-argument constructor defaults to private class and primitive
 * encoding.
 */
package com.oblevex.justinmobile.obscured

class TlvElement(val tlvClass: TlvClass, val contentType: EncodingType, val tagNumber: Long, val value: ByteArray)
{

	val valueLength: Int
		get() = value.size

	constructor(tagNumber: Long, value: ByteArray) : this(TlvClass.Private, EncodingType.Primitive, tagNumber, value)
}
