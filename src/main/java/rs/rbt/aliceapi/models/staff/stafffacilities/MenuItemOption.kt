/*
 * Holds one menu item option; options nests further options of this same type.
 */
package rs.rbt.aliceapi.models.staff.stafffacilities

data class MenuItemOption(
    val dataType: String?,
    val id: Int?,
    val name: String?,
    val options: List<MenuItemOption>?,
    val price: Double?,
    val required: Boolean?,
    val values: List<String>?
)
