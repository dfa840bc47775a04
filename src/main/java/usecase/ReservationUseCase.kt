package usecase

import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.mobile.apps.repository.database.entity.Answer
import com.dortanex.mobile.apps.repository.mock.model.CheckInModel
import com.dortanex.zdk.Door
import com.dortanex.zdk.Reservation

/**
 * The guest registration and signature steps: the site's registration form, the guest's known
 * answers, the reservation and its door, the end of the registration and the check-in.
 */
interface ReservationUseCase {
    suspend fun getCheckInModel(siteZuid: String, country: String): Result<CheckInModel>
    suspend fun getPrefilledValues(reservationZuid: String): HashMap<String, String>
    suspend fun getGuestData(reservationZuid: String): Map<String, String>
    suspend fun saveAnswers(vararg answers: Answer)
    suspend fun getReservation(id: String): Result<Reservation>
    suspend fun fetchReservation(reservationNumber: String): Result<Reservation>
    suspend fun getDoor(reservation: Reservation): Door?
    suspend fun finishRegistration(reservation: Reservation, doorTitle: String?, isRegistrationFinished: Boolean)
    suspend fun checkIn(reservation: Reservation): Result<DortanexError?>
}
