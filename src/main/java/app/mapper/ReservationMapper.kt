package app.mapper

import com.dortanex.mobile.apps.demoreservation.DemoAccountHandler
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.repository.database.entity.HotelAmenity
import com.dortanex.zdk.Reservation

object ReservationMapper {

	/**
	 * Throws if roomInfo or any amenity title is null. Each amenity is tagged with the reservation
	 * zuid.
	 */
	fun toHotelAmenities(reservation: Reservation) = arrayListOf<HotelAmenity>().apply {
		reservation.roomInfo!!.amenities.forEach {
			add(HotelAmenity(it.title!!, it.iconUri, reservation.zuid))
		}
	}

	/**
	 * A null guest name, site name, time zone, site image info or check-in/out time throws. A
	 * missing pmsReference becomes an empty string.
	 */
	fun toGuestReservation(reservation: Reservation, state: GuestReservation.ReservationState, siteZuid: String?
	) = GuestReservation(
		ucUnitId = reservation.roomUnitId?.split(",")?.joinToString(", ") { it },
		reservationZuid = reservation.zuid,
		username = reservation.guest!!.fullName!!,
		state = state,
		hotelName = reservation.site!!.name!!,
		hotelTimeZone = reservation.site!!.timeZone!!,
		hotelImageUri = reservation.site!!.siteDetails!!.appResourceInfo!!.imageUri,
		siteZuid = siteZuid,
		checkIn = reservation.checkinAt!!,
		checkOut = reservation.checkoutAt!!,
		hotelDescription = reservation.site!!.description,
		roomNumber = reservation.roomInfo!!.title,
		roomBuilding = reservation.roomInfo!!.subTitle,
		roomLocation = reservation.roomInfo!!.text,
		reservationNumber = reservation.pmsReference ?: "",
		numberOfAdults = reservation.numberOfAdults,
		numberOfChildren = reservation.numberOfChildren,
		roomHeaderImageUri = reservation.roomInfo!!.headerImageUri,
		isDemoReservation = DemoAccountHandler.isDemoReservation(reservation.zuid)
	)
}
