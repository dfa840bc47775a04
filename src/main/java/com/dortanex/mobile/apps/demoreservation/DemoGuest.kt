/*
 * Guest backed by a Gson-mapped name, reference and DemoProperties. The Guest map API is
 * translated to and from that typed object. Reads flatten the properties into a string map, and
 * writes rebuild the whole DemoProperties instance.
 */
package com.dortanex.mobile.apps.demoreservation

import com.google.gson.annotations.SerializedName
import com.dortanex.zdk.Guest

data class DemoGuest(
    @SerializedName("name")
    val name: String,
    @SerializedName("primary_reference")
    val primary_reference: String,
    @SerializedName("properties")
    var properties: DemoProperties
) : Guest {
    override fun getFullName(): String = name

    /**
     * Returns a new map on each call, so editing it does not change the guest; changes must go
     * through setProperties.
     */
    override fun getProperties(): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        map["email"] = properties.email
        map["phone"] = properties.phone
        map["last_name"] = properties.last_name
        map["first_name"] = properties.first_name
        // Nationality and country are added only when non-null. A guest with neither gets just the
        // four keys.
        properties.nationality?.apply {
            map["nationality"] = this
        }
        properties.country?.apply {
            map["country"] = this
        }

        return map
    }

    override fun addProperty(p0: String?, p1: String?) {}

    // Entries missing from the map keep their current values
    override fun setProperties(properties: MutableMap<String, String>?) {
        this.properties = DemoProperties(
            phone = properties?.get("phone") ?: this.properties.phone,
            last_name = properties?.get("last_name") ?: this.properties.last_name,
            first_name = properties?.get("first_name") ?: this.properties.first_name,
            email = properties?.get("email") ?: this.properties.email,
            nationality = properties?.get("nationality") ?: this.properties.nationality,
            country = properties?.get("country") ?: this.properties.country
        )
    }
}
