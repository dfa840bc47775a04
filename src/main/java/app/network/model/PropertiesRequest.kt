/*
 * Guest name parts, written under the "first_name" and "last_name" JSON keys.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class PropertiesRequest(
  @SerializedName("first_name") val firstName: String,
  @SerializedName("last_name") val lastName: String,
)
