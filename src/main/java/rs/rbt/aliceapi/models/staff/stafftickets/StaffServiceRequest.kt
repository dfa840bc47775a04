/*
 * Read-only value for a staff service ticket request, reusing the guest ticket Option type for its
 * options.
 */
package rs.rbt.aliceapi.models.staff.stafftickets

import rs.rbt.aliceapi.models.guest.ticket.Option

/**
 * Only serviceId is non-nullable; unlike the offline request, dueDate and the facility, given as
 * id and name, may be null.
 */
data class StaffServiceRequest(
    val dueDate: String?,
    val facilityId: Int?,
    val facilityName: String?,
    val info: String?,
    val lang: String?,
    val location: Int?,
    val locationCustom: String?,
    val options: List<Option>?,
    val owner: Int?,
    val parentTicketId: Int?,
    val requester: TicketRequester?,
    val reservation: Int?,
    val roomNumber: String?,
    val serviceId: Int,
    val serviceName: String?,
    val workflowState: Int?
)
