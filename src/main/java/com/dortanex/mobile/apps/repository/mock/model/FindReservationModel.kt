/*
 * Gson-mapped wrapper; findModules stays null when the JSON omits that key.
 */
package com.dortanex.mobile.apps.repository.mock.model

import com.google.gson.annotations.SerializedName

data class FindReservationModel(
    @SerializedName("findModules")
    val findModules: GuestInfoModel?
)
