/*
 * Reservation body whose private fields Gson still writes, each under its snake_case
 * SerializedName key, with the guest nested inside.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

/**
 * state is sent as "AUTHORIZED" unless the caller passes another value.
 */
data class ReservationRequest(
  @SerializedName("reference") private val confirmationCode: String,
  @SerializedName("site_zuid") private val siteZuid: String,
  @SerializedName("checkin_at") private val checkin: String,
  @SerializedName("checkout_at") private val checkout: String,
  @SerializedName("room_number") private val roomNumber: String,
  @SerializedName("product_code") private val productCode: String,
  @SerializedName("guest") private val guest: GuestRequest,
  @SerializedName("state") private val state: String = "AUTHORIZED",
)
