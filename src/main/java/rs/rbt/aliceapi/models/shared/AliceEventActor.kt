/*
 * Gson maps the capitalized JSON values Guest, Staff and System onto these lowercase constants.
 */
package rs.rbt.aliceapi.models.shared

import com.google.gson.annotations.SerializedName

enum class AliceEventActor {
    @SerializedName("Guest")
    guest,

    @SerializedName("Staff")
    staff,

    @SerializedName("System")
    system
}
