package rs.rbt.aliceapi.models.guest.messaging

/**
 * Unread counts are kept separately for menu and service, never null.
 */
data class UnreadMessages(
    val menuCount: Int,
    val serviceCount: Int
)
