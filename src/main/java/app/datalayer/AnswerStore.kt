package app.datalayer

import com.dortanex.mobile.apps.repository.database.entity.Answer

/**
 * Stores [Answer]s and loads them back per reservation.
 */
interface AnswerStore {
    /**
     * Saving is synchronous while both loaders suspend, and the map loader may return null.
     */
    suspend fun saveAnswers(answers: Array<Answer>)
    suspend fun loadAnswerMap(reservationId: String): HashMap<String, String>
    suspend fun loadAnswersByKey(reservationId: String): Map<String, String>
    suspend fun clearAnswers()
}
