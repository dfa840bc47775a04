/*
 * Holds one ticket as staff see it. It joins guest-side parts (menu order, service request, ticket
 * type, workflow state) with a staff reservation, a requester kind and named people or facilities.
 * Every field is nullable, so any of them may be missing.
 */
package rs.rbt.aliceapi.models.staff.stafftickets

import rs.rbt.aliceapi.models.guest.ticket.MenuOrder
import rs.rbt.aliceapi.models.guest.ticket.ServiceRequest
import rs.rbt.aliceapi.models.guest.ticket.TicketType
import rs.rbt.aliceapi.models.guest.ticket.WorkflowState
import rs.rbt.aliceapi.models.shared.NamedObject
import rs.rbt.aliceapi.models.staff.staffreservation.StaffReservation

/**
 * Dates stay as raw strings with no parsing here, and equals, hashCode and copy cover every
 * property.
 */
data class StaffTicket(
    val approvedComment: String?,
    val approver: NamedObject?,
    val dateCreated: String?,
    val dueDate: String?,
    val facility: NamedObject?,
    val id: Int?,
    val info: String?,
    val inventoryItem: InventoryItem?,
    val lastEditedByName: String?,
    val lastEditedDate: String?,
    val lastStatusChangedDate: String?,
    val menuOrder: MenuOrder?,
    val owner: NamedObject?,
    val ownerFacility: NamedObject?,
    val parentTicketId: Int?,
    val requester: TicketRequester?,
    val reservation: StaffReservation?,
    val roomNumber: String?,
    val serviceRequest: ServiceRequest?,
    val statusId: String?,
    val ticketType: TicketType?,
    val workflowStatus: WorkflowState?,
)
