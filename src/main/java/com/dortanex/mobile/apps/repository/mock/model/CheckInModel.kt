/*
 * Gson-mapped check-in data that wraps guest registration; both helpers search the fields of every
 * module, flattened in module order.
 */
package com.dortanex.mobile.apps.repository.mock.model

import com.google.gson.annotations.SerializedName

data class CheckInModel(
    @SerializedName("guestRegistration")
    val guestRegistration: GuestInfoModel
) {

    fun fieldModel(name: String): GuestInfoModel.FieldModel? {
        return guestRegistration.modules.flatMap { it.fields }
            .firstOrNull { it.name == name }
    }

    fun isRegistrationEnabled(): Boolean {
        return with(guestRegistration.modules.flatMap { fieldModel -> fieldModel.fields }) {
            if (isNotEmpty()) {
                // A field counts as editable when editable is true or null, so only an explicit
                // false excludes it.
                firstOrNull { it.editable != false } != null
            } else {
                false
            }
        }
    }
}
