/*
 * Holds an inventory item record that points to a parent ticket and a reservation by integer id,
 * reusing the guest ticket Option type for its field values.
 */
package rs.rbt.aliceapi.models.staff.stafftickets

import rs.rbt.aliceapi.models.guest.ticket.Option

/**
 * All eleven properties are nullable, so an instance can omit any of them.
 */
data class StaffInventoryItem(
    val effectiveEndDate: String?,
    val effectiveStartDate: String?,
    val fieldValues: List<Option>?,
    val identifier: String?,
    val info: String?,
    val inventoryItemTypeId: Int?,
    val lang: String?,
    val parentTicketId: Int?,
    val price: String?,
    val reservation: Int?,
    val workflowState: Int?
)
