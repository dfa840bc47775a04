/*
 * Reservation reply; Gson reads the "reservation_zuid" key into zuid.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class ReservationResponse(@SerializedName("reservation_zuid") var zuid: String)
