/*
 * Lists the three requester kinds, each paired with its display label.
 */
package rs.rbt.aliceapi.models.staff.stafftickets

enum class TicketRequester(val ticketRequester: String) {
    guest("Guest"),
    staff("Staff"),
    isInternal("Internal")
}
