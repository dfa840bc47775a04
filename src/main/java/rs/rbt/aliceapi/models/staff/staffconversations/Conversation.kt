/*
 * Plain data holder of nullable message counts and ids, without a serialization annotation.
 */
package rs.rbt.aliceapi.models.staff.staffconversations

data class Conversation(val guestMessages: Int?, val guestMessagesUnreadByGuest: Int?, val guestMessagesUnreadByStaff: Int?, val id: Int?, val internalNotes: Int?, val ticketId: Int?)
