/*
 * FindReservationDataModel gathers the answers from all its pages into the find parameters;
 * unanswered questions and names that are not search keys, such as nickname, drop out, and a DATE
 * answer keeps its year-month-day text.
 */
package app.checkin3

import app.door.InfoQuestionDataModel
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The reservation search sends only the search keys the guest answered, with dates as the SDK
 * writes them.
 */
class FindReservationDataModelTest {

    private fun question(name: String, answer: String?, type: String = "TEXT") =
        InfoQuestionDataModel(name = name, type = type, editable = true).also { it.answer = answer }

    @Test
    fun onlyAnsweredSearchKeysAreSent() {
        val model = FindReservationDataModel(
            "Find",
            listOf(
                GuestInfoDataModel(page = 1, questions = listOf(question("last_name", "Berg"), question("email", null), question("nickname", "Anna"))),
                GuestInfoDataModel(page = 2, questions = listOf(question("checkin_at", "2026-12-16", type = "DATE")))
            )
        )

        // The map spans both pages, with the page 1 key before the page 2 key.
        assertEquals(mapOf("last_name" to "Berg", "checkin_at" to "2026-12-16"), model.buildFindParameters().parameters)
    }
}
