/*
 * Holds inventory item edits plus info and options; unlike InventoryItem it has no id or type id,
 * and every field may be null.
 */
package rs.rbt.aliceapi.models.staff.stafftickets

import rs.rbt.aliceapi.models.guest.ticket.Option

data class InventoryItemUpdateForm(
        val effectiveEndDate: String?,
        val effectiveStartDate: String?,
        val fieldValues: List<Option>?,
        val identifier: String?,
        val info: String?,
        val options: List<Option>?,
        val price: String?
)
