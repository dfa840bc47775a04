/*
 * Lists the four TLV classes and the numeric code each one carries.
 */
package com.oblevex.justinmobile.obscured

enum class TlvClass(val classType: Byte)
{
	Universal(0x0),
	Application(0x1),
	ContextSpecific(0x2),
	Private(0x3)
}
