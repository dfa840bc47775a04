/*
 * Gathers the items and delivery details for a menu order; every field has a default, with items
 * as an empty list and the rest as null.
 */
package rs.rbt.aliceapi.models.guest.ticket

data class MenuOrderRequest(
        val deliveryDateType: String? = null,
        val deliveryTime: String? = null,
        val info: String? = null,
        val items: List<MenuOrderItem> = mutableListOf(), // Menu order items
        val lang: String? = null,
        val menuId: String? = null,
        val parentTicketId: Int? = null
)
