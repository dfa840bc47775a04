/*
 * Event payload fields. Every field is nullable, so a payload that omits a field still maps to
 * this class and leaves that field null.
 */
package rs.rbt.aliceapi.models.shared

import rs.rbt.aliceapi.models.guest.ticket.TicketType

data class AliceEventData(
    val facilityId: Int?,
    val reservationId: Int?,
    val messageId: String?,
    val ticketType: TicketType?,
    val messageType: AliceEventMessageType?,
    val subject: String?,
    val text: String?,
    val reservationUuid: String?,
    val ticketId: Int?,
)
