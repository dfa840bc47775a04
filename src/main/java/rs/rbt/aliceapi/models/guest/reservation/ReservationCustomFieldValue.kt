/*
 * Holds one reservation custom field entry, pairing its raw value with a display value, all
 * nullable.
 */
package rs.rbt.aliceapi.models.guest.reservation

data class ReservationCustomFieldValue(
    val displayValue: String?,
    val fieldId: Int?,
    val id: Int?,
    val value: String?
)
