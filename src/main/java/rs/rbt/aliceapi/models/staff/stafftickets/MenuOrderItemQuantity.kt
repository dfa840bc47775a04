/*
 * Pairs a required integer id with a quantity that may be null.
 */
package rs.rbt.aliceapi.models.staff.stafftickets

data class MenuOrderItemQuantity(
        val id: Int,
        val quantity: Int?
)
