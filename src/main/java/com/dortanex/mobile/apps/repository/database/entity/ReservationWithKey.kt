package com.dortanex.mobile.apps.repository.database.entity

import androidx.annotation.Keep

/**
 * Both properties start null, so readers must handle a missing reservation or key set.
 */
@Keep
class ReservationWithKey {
    var reservation: GuestReservation? = null

    var key: Set<ReservationKey>? = null
}
