/*
 * Holds a menu order record that combines guest-model menu items with delivery, location, room and
 * requester details, and points to a menu, owner, parent ticket and reservation by integer id.
 */
package rs.rbt.aliceapi.models.staff.stafftickets

import rs.rbt.aliceapi.models.guest.ticket.MenuOrderItem

/**
 * Only deliveryTime and items are non-null, so every instance must supply both, though items may
 * be an empty list.
 */
data class StaffMenuOrder(
    val deliveryDateType: String?,
    val deliveryTime: String,
    val dueDate: String?,
    val info: String?,
    val items: List<MenuOrderItem>,
    val lang: String?,
    val location: Int?,
    val locationCustom: String?,
    val menuId: Int?,
    val owner: Int?,
    val parentTicketId: Int?,
    val requester: TicketRequester?,
    val reservation: Int?,
    val roomNumber: String?
)
