/*
 * Room query result pairing a GuestReservation with every ReservationKey row sharing its
 * reservationZuid.
 */
package com.dortanex.mobile.apps.repository.database.entity

import androidx.annotation.Keep
import androidx.room.Embedded
import androidx.room.Relation

@Keep
class ReservationWithKey {
    @Embedded
    var reservation: GuestReservation? = null

    @Relation(parentColumn = "reservationZuid", entityColumn = "reservationZuid")
    var key: Set<ReservationKey>? = null
}
