/*
 * Holds named integer constants used as offsets, where each name spells out its own value.
 */
package com.oblevex.justinmobile.obscured

object TransportOffsets {
    /**
     * As const val, each value is inlined into callers at compile time, so changing one requires
     * recompiling every user.
     */
    const val zeroOffset = 0
    const val oneOffset = 1
    const val fiveOffset = 5
    const val twoOffset = 2
    const val sixOffset = 6
    const val tenOffset = 10
    const val fourteenOffset = 14
    const val eighteenOffset = 18
    const val twentyTwoOffset = 22
    const val twentySixOffset = 26
    const val thirtyOffset = 30
    const val threeOffset = 3
    const val sevenOffset = 7
    const val elevenOffset = 11
    /**
     * zeroAltOffset equals zeroOffset, since both are 0.
     */
    const val zeroAltOffset = 0
    const val nineteenOffset = 19
    const val twentyThreeOffset = 23
    const val twentySevenOffset = 27
}
