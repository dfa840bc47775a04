/*
 * A Gson-mapped user profile that exposes only the email, which the auth library's internal
 * JsonRequired marker requires.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package auth.model

import com.auth0.android.request.internal.JsonRequired
import com.google.gson.annotations.SerializedName

class UserInfo {

    @JsonRequired
    @SerializedName("email")
    private lateinit var email: String

    @SerializedName("username")
    private var username: String? = null

    @SerializedName("email_verified")
    private var emailVerified: Boolean = false

    fun getEmail(): String = email

}
