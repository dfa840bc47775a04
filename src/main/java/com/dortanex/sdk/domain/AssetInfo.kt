/*
 * Holds thirteen optional header strings that are read from JSON and handed on through the
 * ZdkAssetInfo interface, whose properties each one overrides. Gson and kotlinx.serialization can
 * both decode it, and either one maps the same snake_case keys onto the same properties.
 */
package com.dortanex.sdk.domain

import com.google.gson.annotations.SerializedName
import com.dortanex.zdk.AssetInfo as ZdkAssetInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssetInfo(
    @SerializedName("precheckedin_header")
    @SerialName("precheckedin_header")
    override val preCheckedInHeader: String? = null,
    @SerializedName("checkedin_header")
    @SerialName("checkedin_header")
    override val checkedInHeader: String? = null,
    @SerializedName("checkout_header")
    @SerialName("checkout_header")
    override val checkOutHeader: String? = null,
    @SerializedName("checkedout_header")
    @SerialName("checkedout_header")
    override val checkedOutHeader: String? = null,
    @SerializedName("payment_header")
    @SerialName("payment_header")
    override val paymentHeader: String? = null,
    @SerializedName("breakfast_header")
    @SerialName("breakfast_header")
    override val breakfastHeader: String? = null,
    @SerializedName("findreservation_header")
    @SerialName("findreservation_header")
    override val findReservationHeader: String? = null,
    @SerializedName("keytutorial_header")
    @SerialName("keytutorial_header")
    override val keyTutorialHeader: String? = null,
    @SerializedName("error_header")
    @SerialName("error_header")
    override val errorHeader: String? = null,
    @SerializedName("discover_header")
    @SerialName("discover_header")
    override val discoverHeader: String? = null,
    @SerializedName("demoroom_header")
    @SerialName("demoroom_header")
    override val demoRoomHeader: String? = null,
    @SerializedName("mobilekey_header")
    @SerialName("mobilekey_header")
    override val mobileKeyHeader: String? = null,
    @SerializedName("termsandconditions_header")
    @SerialName("termsandconditions_header")
    override val termsAndConditionsHeader: String? = null,
) : ZdkAssetInfo
