package rs.rbt.aliceapi.models.shared

data class AliceEvent(
    /**
     * The type of event that has occurred.
     * Possible values:
     * - ticket_created
     * - ticket_updated
     * - ticket_message_created
     * - ticket_message_updated
     * - ticket_message_deleted
     * - hotel_updated
     * - broadcast_message_created
     */
    val type: AliceEventType?,

    /**
     * A universally unique identifier (UUID) of the event.
     */
    val uuid: String?,


    /**
     * Indicates who triggered the event.
     * Possible values:
     * - Guest
     * - Staff
     * - System
     */
    val actor: AliceEventActor?,

    /**
     * A string representing the timestamp of the event.
     */
    val timestamp: String?,

    /**
     * The ID of the hotel associated with the event.
     */
    val hotelId: Int?,

    /**
     * Additional data related to the event.
     */
    val data: AliceEventData?,
)
