/*
 * Holds one message with its author id and type, creation date, employee name, text and internal
 * flag; only the two author fields are non-null.
 */
package rs.rbt.aliceapi.models.staff.staffmessaging

import rs.rbt.aliceapi.models.guest.messaging.MessageAuthorType

data class StaffMessage(
        val authorId: Int,
        val authorType: MessageAuthorType,
        val dateCreated: String?,
        val employeeName: String?,
        val id: Int?,
        val internal: Boolean?,
        val text: String?
)
