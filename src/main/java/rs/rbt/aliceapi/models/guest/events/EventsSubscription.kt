/*
 * Holds the long-polling and websocket addresses for event delivery; either may be null.
 */
package rs.rbt.aliceapi.models.guest.events

data class EventsSubscription(
        val longPollingUrl: String?,
        val websocketUrl: String?
)
