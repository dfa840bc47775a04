/*
 * One entry of MenuOrderRequest.items, giving an item's quantity, options, comment and delivery
 * time.
 */
package rs.rbt.aliceapi.models.guest.ticket

data class MenuOrderItem(
    val comment: String?,
    val deliveryTime: String?,
    val id: Int?, // Item id
    val options: List<Option>?,
    val quantity: Int?
)
