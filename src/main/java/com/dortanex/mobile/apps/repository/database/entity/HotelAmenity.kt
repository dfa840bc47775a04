/*
 * Stores named amenities with optional icons, each linked to one GuestReservation row through
 * reservationZuid.
 */
package com.dortanex.mobile.apps.repository.database.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The cascade removes a reservation's amenities when that reservation is deleted.
 */
@Keep
@Entity(
    foreignKeys = [ForeignKey(entity = GuestReservation::class, parentColumns = ["reservationZuid"], childColumns = ["reservationZuid"],
        onDelete = ForeignKey.CASCADE)],
    indices = [Index("reservationZuid")]
)
class HotelAmenity(var name: String, var icon: String?, var reservationZuid: String) {

    /**
     * With autoGenerate, Room treats an id of 0 as unset and assigns a new key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0
}
