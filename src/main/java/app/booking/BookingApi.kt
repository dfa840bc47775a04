/*
 * Declares two Retrofit POST calls: login sends a LoginRequest body, and fetchReservations posts a
 * ReservationRequest with a token in a header.
 */
package app.booking

import app.network.model.LoginRequest
import app.network.model.LoginResponse
import app.network.model.ReservationRequest
import app.network.model.ReservationResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Represents Network request methods.
 */
internal interface BookingApi {

    @POST("login")
    fun login(@Body loginRequest: LoginRequest): Call<LoginResponse>

    /**
     * The token travels in the x-access-token header, separate from the request body.
     */
    @POST("reservations")
    fun fetchReservations(
        @Header("x-access-token") token: String,
        @Body reservationRequest: ReservationRequest
    ): Call<ReservationResponse>
}
