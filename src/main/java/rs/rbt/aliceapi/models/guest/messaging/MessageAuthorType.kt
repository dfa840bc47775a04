package rs.rbt.aliceapi.models.guest.messaging

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the wire values "Guest" and "Staff" to these lowercase constants.
 */
enum class MessageAuthorType {
    @SerializedName("Guest")
    guest,
    @SerializedName("Staff")
    staff
}
