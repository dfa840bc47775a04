/*
 * Describes an inventory by id and name, with its item types.
 */
package rs.rbt.aliceapi.models.staff.stafffacilities

data class InventoryFull(
    val id: Int?,
    val inventoryItemTypes: List<InventoryItemType>?,
    val name: String?
)
