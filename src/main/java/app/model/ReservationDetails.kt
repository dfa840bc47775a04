package app.model

import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.repository.database.entity.HotelAmenity

/**
 * The stored reservation as the details screen shows it: times already formatted for the site's
 * time zone, the stay dates (cardPrefix ••• cardSuffix), and the room, which is hidden for a soft
 * check-in.
 */
data class ReservationDetails(
    val reservationZuid: String,
    val state: GuestReservation.ReservationState,
    val siteName: String,
    val headerImageAsset: SiteAsset,
    val siteDescription: String?,
    val externalReference: String,
    val checkInTime: String,
    val checkOutTime: String,
    val cardPrefix: String,
    val cardSuffix: String,
    val roomName: String?,
    val notes: String?,
    val roomDescription: String?,
    val amenities: List<HotelAmenity>?,
    val roomNumber: String?,
    val bedNumber: String?,
    val guestName: String,
    val roomInfoHidden: Boolean,
    val demoMode: Boolean
)
