/*
 * Lists the kinds of data a custom field can hold, and pairs each constant with a capitalized
 * string in type.
 */
package rs.rbt.aliceapi.models.staff.staffreservation

/**
 * Constant names start lowercase, so name differs from type: for example, selectOne has the type
 * SelectOne.
 */
enum class AliceReservationCustomFieldDataType(val type: String) {
    text("Text"),
    number("Number"),
    check("Check"),
    selectOne("SelectOne"),
    selectMulti("SelectMulti"),
    date("Date"),
    time("Time"),
    dateTime("DateTime"),
    selectOneSub("SelectOneSub"),
    selectMultiSub("SelectMultiSub"),
    contact("Contact"),
    info("Info")
}
