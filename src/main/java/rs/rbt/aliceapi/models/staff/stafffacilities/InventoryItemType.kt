/*
 * Pairs an inventory item type's id and name with its field definitions.
 */
package rs.rbt.aliceapi.models.staff.stafffacilities

data class InventoryItemType(
    val fields: List<InventoryItemField>?,
    val id: Int?,
    val name: String?
)
