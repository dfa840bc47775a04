/*
 * Describes a guest form read from JSON by Gson: a list of modules, each with an order value and
 * its fields, plus optional string-to-string lookup maps. getDataList picks one of those maps by
 * its JSON key name, and LinkedHashMap keeps entries in the order they were read.
 */
package com.dortanex.mobile.apps.repository.mock.model

import com.google.gson.annotations.SerializedName

data class GuestInfoModel(
    @SerializedName("modules")
    val modules: List<ModuleModel>,
    @SerializedName("nationalities")
    val nationalities: LinkedHashMap<String, String>? = null,
    @SerializedName("idTypes")
    val idTypes: LinkedHashMap<String, String>? = null,
    @SerializedName("countries")
    val countries: LinkedHashMap<String, String>? = null,
    @SerializedName("gender")
    val gender: LinkedHashMap<String, String>? = null,
    @SerializedName("passportFreeNationalities")
    val passportFreeNationalities: LinkedHashMap<String, String>? = null
) {

    /**
     * Matches listName against the five lookup keys, so "gender" returns the gender map. A null or
     * unknown name, or a map absent from the JSON, gives null.
     */
    fun getDataList(listName: String?): LinkedHashMap<String, String>? {
        return when (listName) {
            "gender" -> gender
            "passportFreeNationalities" -> passportFreeNationalities
            "nationalities" -> nationalities
            "countries" -> countries
            "idTypes" -> idTypes
            else -> null
        }
    }

    /**
     * The JSON key "category" fills the order property.
     */
    data class ModuleModel(
        @SerializedName("category")
        val order: Int,
        @SerializedName("fields")
        val fields: List<FieldModel>
    )

    /**
     * Every property here is optional; when built from Kotlin, the Boolean flags default to false
     * and inputType to TEXT.
     */
    data class FieldModel(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("label")
        val label: String? = null,
        @SerializedName("text")
        val text: String? = null,
        @SerializedName("textHint")
        val textHint: String? = null,
        @SerializedName("mandatory")
        val mandatory: Boolean? = false,
        @SerializedName("editable")
        val editable: Boolean? = false,
        @SerializedName("autofill")
        val autofill: Boolean? = false,
        @SerializedName("inputType")
        val inputType: InputTypeKeyboard = InputTypeKeyboard.TEXT,
        @SerializedName("canCopy")
        val canCopy: Boolean? = false,
        @SerializedName("useDataList")
        val useDataList: String? = null,
        @SerializedName("notRequiredFor")
        val notRequiredFor: String? = null,
    )
}
