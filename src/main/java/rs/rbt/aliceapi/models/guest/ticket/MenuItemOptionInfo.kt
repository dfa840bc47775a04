/*
 * Option record nested in MenuItemInfo; all five fields are nullable.
 */
package rs.rbt.aliceapi.models.guest.ticket

data class MenuItemOptionInfo(
    val displayValue: String?,
    val id: Int?,
    val name: String?,
    val price: Double?,
    val value: String?
)
