/*
 * Sets a custom field's scope to guest, reservation or unit, with the capitalized label kept in
 * type.
 */
package rs.rbt.aliceapi.models.staff.staffreservation

enum class AliceReservationCustomFieldType(val type: String) {
    guest("Guest"),
    reservation("Reservation"),
    unit("Unit")
}
