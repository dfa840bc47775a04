package com.oblevex.justinmobile.obscured

internal object BitFlags {

    /**
     * True when bit [bit] (0 is the least significant) of [data] is 1.
     */
    fun isSet(data: Byte, bit: Int): Boolean = (data.toInt() shr bit) and 1 == 1
}
