/*
 * Gson-mapped contact details for DemoGuest. Nationality and country may be null, and DemoGuest
 * leaves them out of its map when they are.
 */
package com.dortanex.mobile.apps.demoreservation

import com.google.gson.annotations.SerializedName

data class DemoProperties(
    @SerializedName("phone")
    val phone: String,
    @SerializedName("last_name")
    val last_name: String,
    @SerializedName("first_name")
    val first_name: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("nationality")
    val nationality: String?,
    @SerializedName("country")
    var country: String?
)
