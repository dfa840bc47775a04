/*
 * Declares access to reservation keys: count them, observe a reservation with its key as LiveData,
 * read, store or update a key's state by transaction code, and fetch SDK keys and reservations.
 */
package app.datalayer

import androidx.lifecycle.LiveData
import com.dortanex.mobile.apps.repository.database.entity.ReservationKey
import com.dortanex.mobile.apps.repository.database.entity.ReservationWithKey
import com.dortanex.zdk.Key
import com.dortanex.zdk.Reservation

/** Operates on reservation and key records. */
interface ReservationKeyRepository {
    suspend fun countReservationKeys(): Result<Int>
    fun observeReservationWithKey(transactionCode: String): LiveData<ReservationWithKey?>
    suspend fun getReservationKey(transactionCode: String): ReservationKey?
    suspend fun saveKeyState(transactionCode: String, keyState: ReservationKey.KeyState)
    suspend fun storeReservationKey(reservationKey: ReservationKey)
    suspend fun fetchKey(id: String): Key?
    suspend fun fetchReservationByNumber(number: String): Result<Reservation?>
    /**
     * The Result here may carry a null Reservation, unlike the non-null Result that
     * ReservationFetcher returns.
     */
    suspend fun fetchReservationByCode(code: String): Result<Reservation?>
}
