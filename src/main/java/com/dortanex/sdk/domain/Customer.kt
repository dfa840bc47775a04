package com.dortanex.sdk.domain

import com.dortanex.zdk.CustomerAssetInfo
import com.google.gson.annotations.SerializedName

class Customer(
    @SerializedName("assets") private val assetInfo: CustomerAssets? = null,
) : com.dortanex.zdk.Customer {
    override val assets: CustomerAssetInfo get() = assetInfo ?: CustomerAssets()
}

class CustomerAssets(
    @SerializedName("discover_header") override val discoverHeader: String? = null,
    @SerializedName("error_header") override val errorHeader: String? = null,
    @SerializedName("findreservation_header") override val findReservationHeader: String? = null,
    @SerializedName("keytutorial_header") override val keyTutorialHeader: String? = null,
) : CustomerAssetInfo
