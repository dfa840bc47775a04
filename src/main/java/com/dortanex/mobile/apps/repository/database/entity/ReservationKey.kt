package com.dortanex.mobile.apps.repository.database.entity

import androidx.annotation.Keep

/**
 * reservationZuid is var and can be reassigned after construction; id defaults to 0.
 */
@Keep
class ReservationKey(
    val id: Int = 0,
    var reservationZuid: String,
    val keyState: KeyState,
) {
    companion object;

    enum class KeyState {
        FETCHING_KEYS, FETCHING_FAILED, KEY_ACTIVE, KEY_INVALID
    }
}
