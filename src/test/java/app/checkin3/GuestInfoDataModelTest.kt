package app.checkin3

import app.door.InfoQuestionDataModel
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The guest form's Next button stays blocked while a page lists unfilled mandatory fields.
 */
class GuestInfoDataModelTest {

    private fun question(hint: String, type: String = "TEXT", mandatory: Boolean = true, editable: Boolean = true, answer: String? = null) =
        InfoQuestionDataModel(type = type, textHint = hint, mandatory = mandatory, editable = editable).also { it.answer = answer }

    @Test
    fun onlyMandatoryEditableUnfilledFieldsAreListed() {
        val phone = question("Phone *", type = "PHONE", answer = "2025550123")
        val page = GuestInfoDataModel(
            page = 1,
            questions = listOf(
                question("First name *"),
                question("Last name *", answer = "Berg"),
                question("Company", mandatory = false),
                question("Booking *", editable = false),
                phone
            )
        )

        // A phone number without its region is not filled.
        assertEquals(listOf("First name *", "Phone *"), page.answerTexts)

        phone.countryCodeAnswer = "US"
        assertEquals(listOf("First name *"), page.nextScreen())
    }
}
