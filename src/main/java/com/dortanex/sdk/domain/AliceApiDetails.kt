/*
 * Carries API settings that Gson or kotlinx.serialization decode from the same snake_case keys,
 * exposed through the zdk interface it implements.
 */
package com.dortanex.sdk.domain

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AliceApiDetails(
    @SerializedName("enabled")
    override val enabled: Boolean? = null,
    @SerializedName("chat_service_name")
    @SerialName("chat_service_name")
    override val chatServiceName: String? = null,
    @SerializedName("environment")
    override val environment: String? = null,
    @SerializedName("hotel_id")
    @SerialName("hotel_id")
    override val hotelId: String? = null,
    @SerializedName("private_key")
    @SerialName("private_key")
    override val privateKey: String? = null,
    @SerializedName("username")
    override val username: String? = null,
    @SerializedName("password")
    override val password: String? = null,
) : com.dortanex.zdk.AliceApiDetails
