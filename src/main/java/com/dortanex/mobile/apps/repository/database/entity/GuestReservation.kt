/*
 * Defines the stored row for one guest reservation, keyed by reservationZuid, along with its set
 * of states and a Gson-based converter that turns Date values into JSON strings and back.
 */
package com.dortanex.mobile.apps.repository.database.entity

import androidx.annotation.Keep
import com.google.gson.Gson
import java.util.Date
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverter

/**
 * Only one row can exist per reservationZuid. updateTime defaults to the moment the object is
 * built. assignedRoomId and roomImage are the only fields that can change after construction.
 */
@Keep
@Entity
data class GuestReservation(
    @PrimaryKey val reservationZuid: String,
    val guestFullName: String,
    val state: ReservationState,
    val siteName: String,
    val siteZoneId: String,
    val siteImage: String?,
    var assignedRoomId: String?,
    val checkInTime: Date,
    val checkOutTime: Date,
    val siteDescription: String?,
    val roomTypeTitle: String?,
    val roomTypeSubtitle: String?,
    val roomTypeDescription: String?,
    val updateTime: Date = Date(),
    val pmsReference: String,
    val numberOfAdults: Int,
    val numberOfChildren: Int,
    var roomImage: String?,
    val demoMode: Boolean,
    val assignedBedId: String?
) {
    enum class ReservationState {
        NOT_REGISTERED,
        NOT_REGISTERED_CHECKIN_OPEN,
        PRE_CHECKIN,
        CHECK_IN_READY,
        CHECK_IN_FAILURE,
        CHECK_IN_EXPIRED,
        CHECKED_IN,
        CHECK_OUT_READY,
        CHECK_OUT_FAILURE,
        CHECK_OUT_EXPIRED,
        CHECKED_OUT,
        UNAUTHORIZED,
        MANUAL_CHECKIN_PENDING,
        NEW_RESERVATION_BLOCKED,
        SOFT_CHECKED_IN
    }
    /** Converts dates to and from their JSON form. */
    class DateAdapter {
        /**
         * A single Gson instance serves both conversions, so text written by formatDate is read
         * back by parseDate with the same configuration.
         */
        @JvmField
        val gson = Gson()

        @TypeConverter
        fun parseDate(json: String): Date = gson.fromJson(json, Date::class.java)

        @TypeConverter
        fun formatDate(date: Date): String = gson.toJson(date)
    }
}
