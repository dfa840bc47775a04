/*
 * Lists the kinds of service option input, each tied to a capitalized JSON name for Gson.
 */
package rs.rbt.aliceapi.models.staff.stafffacilities

import com.google.gson.annotations.SerializedName

enum class ServiceOptionType {
    /**
     * Gson reads and writes each constant by its SerializedName rather than its Kotlin name, so
     * JSON "SelectOne" maps to selectOne, and an unmatched string yields null.
     */
    @SerializedName(value = "Text") text,
    @SerializedName(value = "Number") number,
    @SerializedName(value = "Check") check,
    @SerializedName(value = "SelectOne") selectOne,
    @SerializedName(value = "SelectMulti") selectMulti,
    @SerializedName(value = "Date") date,
    @SerializedName(value = "Time") time,
    @SerializedName(value = "DateTime") dateTime,
    @SerializedName(value = "SelectOneSub") selectOneSub,
    @SerializedName(value = "SelectMultiSub") selectMultiSub,
    @SerializedName(value = "Contact") contact,
    @SerializedName(value = "Info") info,
    @SerializedName(value = "SelectOneOption") selectOneOption,
    @SerializedName(value = "SelectMultiOption") selectMultiOption,
    @SerializedName(value = "Checklist") checklist,
    @SerializedName(value = "Photo") photo,
    @SerializedName(value = "InventoryItem") inventoryItem
}
