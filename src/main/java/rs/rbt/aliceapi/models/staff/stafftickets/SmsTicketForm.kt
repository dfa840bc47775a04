/*
 * Pairs a non-null message with a non-null integer reservation.
 */
package rs.rbt.aliceapi.models.staff.stafftickets

data class SmsTicketForm(
        val message: String,
        val reservation: Int
)
