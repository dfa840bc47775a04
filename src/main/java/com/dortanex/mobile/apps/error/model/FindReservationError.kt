/*
 * Reservation lookup errors identified by their code string; the companion holds shared instances
 * for not found, expired and unauthorized.
 */
package com.dortanex.mobile.apps.error.model

import com.dortanex.mobile.apps.error.DortanexError

class FindReservationError(code: String): DortanexError(code){
    companion object{
        val reservationNotFound = FindReservationError("ZE_BACKEND_RESERVATION_SERVICE__RESERVATION_NOT_FOUND")
        val reservationExpired = FindReservationError("RESERVATION_EXPIRED")
        val reservationUnathothorized = FindReservationError("RESERVATION_UNAUTHORIZED")
    }
}
