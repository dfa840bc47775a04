/*
 * Holds a menu order's delivery time, info, options and per-item quantities, all nullable.
 */
package rs.rbt.aliceapi.models.staff.stafftickets

import rs.rbt.aliceapi.models.guest.ticket.Option

data class MenuOrderUpdateForm(
        val deliveryTime: String?,
        val info: String?,
        val options: List<Option>?,
        val quantities: List<MenuOrderItemQuantity>?
)
