/*
 * Describes a menu by name and information, with start and end times kept as strings, plus its
 * items.
 */
package rs.rbt.aliceapi.models.staff.stafffacilities

data class MenuFull(
    val endTime: String?,
    val id: Int?,
    val information: String?,
    val items: List<MenuItemFull>?,
    val name: String?,
    val startTime: String?
)
