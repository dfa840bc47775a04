package app.hotel

import com.dortanex.mobile.apps.repository.mock.model.FindReservationModel
import com.dortanex.zdk.DortanexManager
import com.dortanex.zdk.Reservation

/**
 * The find-reservation form: the site's search form, the search itself and the SMS phone check
 * (a code is sent by [requestSmsChallenge] and checked by [verifyPhone]).
 */
interface AuthRepository {
    suspend fun lookup(siteZuid: String, country: String): Result<FindReservationModel>
    suspend fun findReservations(parameters: DortanexManager.FindParameters): Result<List<Reservation>>
    suspend fun requestSmsChallenge(phoneNumber: String): Result<Boolean?>
    suspend fun verifyPhone(verificationCode: String): Result<Boolean>?
}
