/*
 * Gson maps the JSON message types Guest and Internal onto these constants.
 */
package rs.rbt.aliceapi.models.shared

import com.google.gson.annotations.SerializedName

enum class AliceEventMessageType {
    @SerializedName("Guest")
    guest,
    /**
     * This annotation still applies to internal; the blank line does not detach it.
     */
    @SerializedName("Internal")

    internal
}
