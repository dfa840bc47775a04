/*
 * Room table of per-reservation ids keyed by reservationZuid, with hand-written value equality and
 * hashing.
 */
package com.dortanex.mobile.apps.repository.database.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity
class MessageData(
    @PrimaryKey val reservationZuid: String,
    val reservationUuid: String,
    val ticketId: Int?,
    val facilityId: Int?,
    val hotelId: Int,
    val serviceId: Int?
) {
    /**
     * Identity short-circuits first; otherwise two instances are equal only when all six columns
     * match, and a null id equals only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageData) return false
        if (reservationZuid != other.reservationZuid) return false
        if (reservationUuid != other.reservationUuid) return false
        if (ticketId != other.ticketId) return false
        if (facilityId != other.facilityId) return false
        if (hotelId != other.hotelId) return false
        if (serviceId != other.serviceId) return false
        return true
    }

    /**
     * Folds the columns in with factor 31; null ids count as 0, so null and 0 hash alike yet
     * differ under equals.
     */
    override fun hashCode(): Int {
        var result = reservationZuid.hashCode()
        result = 31 * result + reservationUuid.hashCode()
        result = 31 * result + (ticketId ?: 0)
        result = 31 * result + (facilityId ?: 0)
        result = 31 * result + hotelId
        result = 31 * result + (serviceId ?: 0)
        return result
    }
}
