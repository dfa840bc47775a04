/*
 * Read-only value for a staff offline ticket request: dueDate and facility are required, and every
 * other field may be null.
 */
package rs.rbt.aliceapi.models.staff.stafftickets

data class StaffOfflineRequest(
    val dueDate: String,
    val facility: Int,
    val info: String?,
    val lang: String?,
    val location: Int?,
    val locationCustom: String?,
    val otherName: String?,
    val owner: Int?,
    val parentTicketId: Int?,
    val requester: TicketRequester?,
    val reservation: Int?,
    val roomNumber: String?
)
