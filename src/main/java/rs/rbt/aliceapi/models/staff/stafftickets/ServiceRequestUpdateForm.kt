/*
 * Holds nullable info text and a nullable list of options.
 */
package rs.rbt.aliceapi.models.staff.stafftickets

import rs.rbt.aliceapi.models.guest.ticket.Option

data class ServiceRequestUpdateForm(
        val info: String?,
        val options: List<Option>?
)
