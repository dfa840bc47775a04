package com.oblevex.justinmobile.obscured

/**
 * A byte value (0..255) held in a mutable cell, read and written bit by bit by BitStream.
 */
typealias UInt8 = Refs.IntRef

fun uint8Of(value: Int) = Refs.IntRef(value)

object Refs {

    class IntRef(@JvmField var element: Int) {
        infix fun shr(bits: Int) = element shr bits

        fun toByte() = element.toByte()
    }
}
