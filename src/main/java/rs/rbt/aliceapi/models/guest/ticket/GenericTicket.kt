/*
 * Immutable ticket record whose fields are all nullable, so any of them may be absent.
 */
package rs.rbt.aliceapi.models.guest.ticket

data class GenericTicket(
    val dateCreated: String?,
    val facilityId: Int?,
    val facilityName: String?,
    val id: Int?,
    val info: String?,
    val status: String?,
    val ticketType: TicketType?
)
