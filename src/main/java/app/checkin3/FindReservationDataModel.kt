/*
 * Builds reservation-search parameters from a guest form's answers. buildFindParameters collects
 * every page's questions and keeps only those named in searchKeys that have an answer or are DATE
 * questions. Check-in and check-out answers become dates, and every other name becomes a string
 * parameter.
 */
package app.checkin3

import app.checkin.util.parseDate
import com.dortanex.zdk.DortanexManager
import java.util.Date

data class FindReservationDataModel(val buttonText: String, val pages: List<GuestInfoDataModel>) {

    companion object {
        private val searchKeys: List<String> = listOf(
            "site_zuid",
            "first_name",
            "last_name",
            "checkin_at",
            "checkout_at",
            "email",
            "phone_number",
            "external_reference"
        )
    }

    fun buildFindParameters(): DortanexManager.FindParameters {
        val parameters = DortanexManager.FindParameters()
        pages.flatMap { it.questions }
            .filter { question -> searchKeys.contains(question.name) }
            .filter { question -> question.answer != null || question.type == "DATE" }
            .forEach {
                val name = it.name
                if (name != null) {
                    // A kept DATE question with no answer has its date set to the current time. A
                    // blank name is skipped, and a missing answer for any other key is sent as an
                    // empty string.
                    when (name) {
                        "checkin_at" -> parameters.setCheckinDate(
                            it.answer?.parseDate("yyyy-MM-dd") ?: Date())

                        "checkout_at" -> parameters.setCheckoutDate(
                            it.answer?.parseDate("yyyy-MM-dd") ?: Date())

                        "" -> {}
                        else -> parameters.addParameter(name, it.answer ?: "")
                    }
                }
            }

        return parameters
    }
}
