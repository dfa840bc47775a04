/*
 * Gson maps the snake_case event names in incoming JSON onto these camelCase constants. Gson's
 * enum handling turns a name it does not recognize into null rather than throwing.
 */
package rs.rbt.aliceapi.models.shared

import com.google.gson.annotations.SerializedName

enum class AliceEventType {
    @SerializedName("ticket_created")
    ticketCreated,

    @SerializedName("ticket_updated")
    ticketUpdated,

    @SerializedName("ticket_message_created")
    ticketMessageCreated,

    @SerializedName("ticket_message_updated")
    ticketMessageUpdated,

    @SerializedName("ticket_message_deleted")
    ticketMessageDeleted,

    @SerializedName("hotel_updated")
    hotelUpdated,

    @SerializedName("broadcast_message_created")
    broadcastMessageCreated
}
