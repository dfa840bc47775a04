/*
 * Carries only the workflow status id to set, which may be null.
 */
package rs.rbt.aliceapi.models.staff.stafftickets

data class UpdateTicketStatusForm(
    val workflowStatusId: Int?,
)
