package com.dortanex.zdk

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.GregorianCalendar

// Find reservation: the search goes to the backend's find payload under the names it reads.
class FindParametersTest {
    @Test
    fun searchIsKeyedAsTheBackendReadsIt() {
        val parameters = DortanexManager.FindParameters()
            .setSiteZuid("site-1").setLastName("Doe").setConfirmatonReference("B-17").setFirstName(null)
            .setCheckinDate(GregorianCalendar(2026, 11, 24).time)

        assertEquals(
            mapOf("site_zuid" to "site-1", "last_name" to "Doe", "external_reference" to "B-17", "checkin_at" to "2026-12-24"),
            parameters.parameters
        )
    }
}
