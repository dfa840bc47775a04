/*
 * Holds an inventory item's id, type id, identifier, field values, and its price and effective
 * dates as plain strings; every property may be null.
 */
package rs.rbt.aliceapi.models.staff.stafftickets

import rs.rbt.aliceapi.models.guest.ticket.Option

data class InventoryItem(
        val effectiveEndDate: String?,
        val effectiveStartDate: String?,
        val fieldValues: List<Option>?,
        val id: Int?,
        val identifier: String?,
        val inventoryItemTypeId: Int?,
        val price: String?
)
