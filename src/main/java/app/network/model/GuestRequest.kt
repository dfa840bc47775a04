/*
 * Gson body for a guest: fullName is written under the "name" JSON key.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class GuestRequest(
  @SerializedName("name") val fullName: String,
  @SerializedName("properties") val properties: PropertiesRequest,
)
