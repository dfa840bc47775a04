/*
 * Links each reservation search field to its question name, and UNKNOWN takes the empty name.
 */
package app.checkin3

enum class ReservationField(val typeName: String) {
    LAST_NAME("last_name"),
    BOOKING_ID("external_reference"),
    PHONE_NUMBER("phone_number"),
    CHECK_IN_DATE("checkin_at"),
    HOTEL("site_zuid"),
    UNKNOWN("");

    companion object {
        private val map = entries.associateBy(ReservationField::typeName)
    }
}
