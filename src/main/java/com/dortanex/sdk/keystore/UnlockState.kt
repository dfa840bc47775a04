/*
 * Lists the possible states of an unlock attempt, including several failure outcomes.
 */
package com.dortanex.sdk.keystore

/**
 * State of activity.
 * */
enum class UnlockState {
    NOT_STARTED,
    STARTED,
    LOCK_FOUND,
    SUCCEEDED,
    REJECTED,
    FAILED,
    TIMEOUT,
    INTERRUPTED,
    UNLOCK_OPERATION_COMPLETED
}
