/*
 * Carries the optional hotelZuid, last name and booking number a deep link supplies for finding a
 * reservation.
 */
package reservation.model

data class DeeplinkFindReservationModel(
    val hotelZuid: String?,
    val lastName: String?,
    val bookingNumber: String?
)
