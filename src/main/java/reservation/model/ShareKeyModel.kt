/*
 * Pairs reservationZuid with a token; both are non-null, unlike the deep link model.
 */
package reservation.model

data class ShareKeyModel(
    val reservationZuid: String,
    val token: String
)
