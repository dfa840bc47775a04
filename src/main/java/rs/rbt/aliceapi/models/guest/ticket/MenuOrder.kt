/*
 * Describes a menu order with its facility, menu, timing, status, price and line items, and any of
 * these values may be null.
 */
package rs.rbt.aliceapi.models.guest.ticket

data class MenuOrder(
  val dateCreated: String?,
  val deliveryDateType: String?,
  val deliveryTime: String?,
  val dueDate: String?,
  val facilityId: Int?,
  val facilityName: String?,
  val id: Int?,
  val info: String?,
  val items: List<MenuItemInfo>?,
  val menuId: Int?,
  val menuName: String?,
  val status: String?,
  val totalPrice: Double?,
  val workflowState: WorkflowState?
)
