/*
 * Serializable reservation payload in which only name is required; the other fields default to
 * null when omitted.
 */
package rs.rbt.aliceapi.models.guest.reservation

import kotlinx.serialization.Serializable

@Serializable
data class ReservationRequest(
    val locationId: Int? = null,
    val name: String,
    val reservationNumber: String? = null,
    val room: String? = null,
)
