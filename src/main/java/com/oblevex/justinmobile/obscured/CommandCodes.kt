/*
 * Holds single-byte command values as one-element arrays; instance returns the object itself for
 * callers that expect a singleton accessor.
 */
package com.oblevex.justinmobile.obscured

object CommandCodes {
    val instance: CommandCodes get() = this

    val codeZero = byteArrayOf(0x00)
    val codeOne = byteArrayOf(0x01)
    val codeTwo = byteArrayOf(0x02)
    val codeThree = byteArrayOf(0x03)
    val codeTen = byteArrayOf(0x0A)
    val codeEleven = byteArrayOf(0x0B)
    val codeSixteen = byteArrayOf(0x10)
}
