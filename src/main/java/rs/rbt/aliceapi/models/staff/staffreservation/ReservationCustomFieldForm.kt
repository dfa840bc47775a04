/*
 * Pairs a reservation custom field reference with its text value; both may be left null.
 */
package rs.rbt.aliceapi.models.staff.staffreservation

import kotlinx.serialization.Serializable
import rs.rbt.aliceapi.models.shared.IdentifiableObject

@Serializable
data class ReservationCustomFieldForm(
    val customField: IdentifiableObject? = null,
    val value: String? = null
)
