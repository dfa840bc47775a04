/*
 * Menu item record with nested option records; every field, the options list included, may be
 * null.
 */
package rs.rbt.aliceapi.models.guest.ticket

data class MenuItemInfo(
    val comment: String?,
    val deliveryTime: String?,
    val id: Int?,
    val name: String?,
    val options: List<MenuItemOptionInfo>?,
    val price: Double?,
    val quantity: Int?,
    val totalPrice: Double?
)
