/*
 * Declares what the reservation details screen reads from its model: screen tracking, reservation
 * details, loading state and back events.
 */
package app.reservationdetails

import androidx.lifecycle.MediatorLiveData
import app.model.ReservationDetails
import app.prefs.LiveEvent

interface ReservationDetailsView {
    fun trackScreen(className: String)
    fun getReservationDetails(): MediatorLiveData<ReservationDetails>
    fun getLoading(): LiveEvent<Boolean>
    fun getBackEvent(): LiveEvent<Void>
}
