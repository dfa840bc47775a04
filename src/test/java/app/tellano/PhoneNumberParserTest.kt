package app.tellano

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

// The hotel's number from the site config is dialled from the no-reservation and My Stay screens.
class PhoneNumberParserTest {
    @Test
    fun numberWithSpacesAndDashesIsReadAsInternational() {
        val number = PhoneNumberParser("46 (8) 123-456-78").phoneNumber!!
        assertEquals(46, number.countryCode)
        assertEquals(812345678L, number.nationalNumber)
    }

    @Test
    fun missingOrUnreadableNumberGivesNull() {
        assertNull(PhoneNumberParser(null).phoneNumber)
        assertNull(PhoneNumberParser("call the desk").phoneNumber)
    }
}
