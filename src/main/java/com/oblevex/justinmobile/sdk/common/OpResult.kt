package com.oblevex.justinmobile.sdk.common

/**
 * Opening result codes reported by a lock, and the group each belongs to.
 */
object OpResult {

    enum class Group {
        ACCEPTED,
        REJECTED,
        UNKNOWN_RESULT,
        FAILURE
    }

    private val accepted = setOf(2, 6, 10, 14, 18, 22, 26, 30)
    private val rejected = setOf(3, 7, 11, 15, 19, 23, 27)

    /**
     * 0 is an authentication without a reported outcome; codes outside the lists are failures.
     */
    @JvmStatic
    fun getGroup(opResult: Int): Group = when (opResult) {
        0 -> Group.UNKNOWN_RESULT
        in accepted -> Group.ACCEPTED
        in rejected -> Group.REJECTED
        else -> Group.FAILURE
    }
}
