/*
 * Builds database entities from a reservation: a list of room amenities tagged with the
 * reservation zuid, and a GuestReservation that flattens guest, site and room details. Each !!
 * throws a NullPointerException when that part is absent. A reservation cannot be mapped if it
 * lacks any of these: room info, an amenity title, the guest name, the site name, the time zone,
 * the site image info, or the check-in or check-out time.
 */
package app.mapper

import com.dortanex.mobile.apps.demoreservation.DemoAccountHandler
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.repository.database.entity.HotelAmenity
import com.dortanex.zdk.Reservation

object ReservationMapper {

	fun toHotelAmenities(reservation: Reservation) = arrayListOf<HotelAmenity>().apply {
		reservation.roomInfo!!.amenities.forEach {
			add(HotelAmenity(it.title!!, it.iconUri, reservation.zuid))
		}
	}

	fun toGuestReservation(reservation: Reservation, state: GuestReservation.ReservationState, siteZuid: String?
	) = GuestReservation(
		assignedBedId = reservation.roomUnitId?.split(",")?.joinToString(", ") { it },
		reservationZuid = reservation.zuid,
		guestFullName = reservation.guest!!.fullName!!,
		state = state,
		siteName = reservation.site!!.name!!,
		siteZoneId = reservation.site!!.timeZone!!,
		siteImage = reservation.site!!.siteDetails!!.appResourceInfo!!.imageUri,
		assignedRoomId = siteZuid,
		checkInTime = reservation.checkinAt!!,
		checkOutTime = reservation.checkoutAt!!,
		siteDescription = reservation.site!!.description,
		roomTypeTitle = reservation.roomInfo!!.title,
		roomTypeSubtitle = reservation.roomInfo!!.subTitle,
		roomTypeDescription = reservation.roomInfo!!.text,
		pmsReference = reservation.PMSReference ?: "",
		numberOfAdults = reservation.numberOfAdults,
		numberOfChildren = reservation.numberOfChildren,
		roomImage = reservation.roomInfo!!.headerImageUri,
		demoMode = DemoAccountHandler.isDemoReservation(reservation.zuid)
	)
}
