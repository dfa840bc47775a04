package app.repository

import androidx.lifecycle.LiveData
import com.dortanex.mobile.apps.repository.database.entity.ReservationWithKey
import com.dortanex.zdk.Key

/**
 * Contract for repository that handles operations regarding keys.
 */
interface KeyRepository {

    /**
     * Retrieves the [Key] associated with a reservation.
     *
     * @param id the reservation id.
     * @return the [Key] if exists, otherwise null.
     */
    suspend fun getKeyForReservation(id: String): Key?

    /**
     * Listen for reservation updates, providing a ReservationWithKey
     *
     * @param id the reservation id.
     * @return the [ReservationWithKey] LiveData
     */
    fun observeReservation(id: String): LiveData<ReservationWithKey?>
}
