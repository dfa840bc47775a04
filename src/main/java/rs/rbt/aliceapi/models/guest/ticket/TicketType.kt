/*
 * Enum of the kinds of ticket.
 */
package rs.rbt.aliceapi.models.guest.ticket

import com.google.gson.annotations.SerializedName

enum class TicketType {
    /**
     * Gson reads and writes the capitalized names instead of the lowercase constant names.
     */
    @SerializedName("ServiceRequest")
    serviceRequest,
    @SerializedName("MenuOrder")
    menuOrder,
    @SerializedName("OfflineRequest")
    offlineRequest
}
