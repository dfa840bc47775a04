/*
 * Describes one menu item with a Double price, a currency string and its options; every property
 * may be null.
 */
package rs.rbt.aliceapi.models.staff.stafffacilities

data class MenuItemFull(
    val currency: String?,
    val id: Int?,
    val information: String?,
    val name: String?,
    val options: List<MenuItemOption>?,
    val price: Double?
)
