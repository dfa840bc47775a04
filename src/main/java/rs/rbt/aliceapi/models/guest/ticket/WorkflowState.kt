/*
 * Serializable holder for a ticket's workflow state: abbreviation, numeric id and display name.
 */
package rs.rbt.aliceapi.models.guest.ticket

import kotlinx.serialization.Serializable

@Serializable
data class WorkflowState(
    val abbreviation: String,
    val id: Int,
    val name: String,
)
