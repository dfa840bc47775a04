package app.datalayer

import com.dortanex.mobile.apps.repository.database.entity.Answer

/**
 * Stores [Answer]s and loads them back per reservation.
 */
interface AnswerStore {
    /**
     * Saving is synchronous while both loaders suspend, and the map loader may return null.
     */
    fun saveAnswers(answers: Array<Answer>): Unit?
    suspend fun loadAnswerMap(reservationId: String): HashMap<String, String>?
    suspend fun loadAnswersByKey(reservationId: String): Map<String, String?>
    fun clearAnswers(): Unit?
}
