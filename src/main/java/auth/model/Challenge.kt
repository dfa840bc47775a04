/*
 * The file-level suppression lets this Gson-mapped challenge use the auth library's internal
 * JsonRequired marker on challenge_type.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package auth.model

import com.auth0.android.request.internal.JsonRequired
import com.google.gson.annotations.SerializedName

class Challenge {
    @JsonRequired
    @SerializedName("challenge_type")
    private lateinit var challengeType: String

    @SerializedName("oob_code")
    private var oobCode: String? = null

    @SerializedName("binding_method")
    private var bindingMethod: String? = null

    /**
     * Calling this before challengeType is set throws, since the field is lateinit.
     */
    fun getChallengeType(): String = challengeType

    fun getOobCode(): String? = oobCode

}
