/*
 * Login reply that Gson fills from the "auth" flag and "token" fields.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

internal data class LoginResponse(
  @SerializedName("auth") var auth: Boolean,
  @SerializedName("token") var token: String,
)
