/*
 * Login body whose username is sent under the "identity" JSON key.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

internal data class LoginRequest(
  @SerializedName("identity") val username: String,
  @SerializedName("password") val password: String,
)
