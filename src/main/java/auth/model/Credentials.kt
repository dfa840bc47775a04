package auth.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The JSON keys come from SerializedName, so renaming a Kotlin property does not change the key it
 * is read from.
 */
@Suppress("unused")
class Credentials(
    @SerializedName("id_token")
    private val idToken: String,
    @SerializedName("access_token")
    private val accessToken: String,
    @SerializedName("token_type")
    private val type: String,
    @SerializedName("refresh_token")
    private val refreshToken: String?,
    @SerializedName("expires_at")
    private val expiresAt: Date,
    @SerializedName("scope")
    private val scope: String?,
) {
    /**
     * The constructor fields are read-only; recoveryCode alone can change after construction,
     * through setRecoveryCode.
     */
    @SerializedName("recovery_code")
    private var recoveryCode: String? = null


    /**
     * Returns the Access Token value.
     *
     * @return the access_token.
     */
    fun getAccessToken(): String = accessToken

    /**
     * Returns the Expiration Time of the Access Token.
     *
     * @return the expiration time of the access_token.
     */
    fun getExpiresAt(): Date = expiresAt

    /**
     * Returns the ID Token value.
     *
     * @return the id_token.
     */
    fun getIdToken(): String = idToken

    /**
     * Returns if present the token that can be used to request new Access Tokens or null.
     *
     * @return the refresh_token or null.
     */
    fun getRefreshToken(): String? = refreshToken

    /**
     * Returns the type of the Access Token obtained.
     *
     * @return the token_type.
     */
    fun getTokenType(): String = type

    /**
     * Sets the recovery code.
     *
     * @param [recoveryCode] the recovery_code or null.
     */
    fun setRecoveryCode(recoveryCode: String?) {
        this.recoveryCode = recoveryCode
    }


}
