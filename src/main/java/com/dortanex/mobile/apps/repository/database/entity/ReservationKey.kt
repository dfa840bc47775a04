/*
 * Room table of key states; each row references a GuestReservation by reservationZuid, is removed
 * when that reservation is deleted, and is indexed on that column.
 */
package com.dortanex.mobile.apps.repository.database.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Keep
@Entity(
    foreignKeys = [ForeignKey(entity = GuestReservation::class, parentColumns = ["reservationZuid"], childColumns = ["reservationZuid"],
        onDelete = ForeignKey.CASCADE)],
    indices = [Index("reservationZuid")]
)
/**
 * Leaving id at 0 lets Room generate it on insert.
 */
class ReservationKey(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    var reservationZuid: String,
    val keyState: KeyState,
) {
    companion object;

    enum class KeyState {
        FETCHING_KEYS, FETCHING_FAILED, KEY_ACTIVE, KEY_INVALID
    }
}
