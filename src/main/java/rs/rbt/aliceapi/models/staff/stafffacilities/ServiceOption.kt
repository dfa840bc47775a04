/*
 * Holds one service option: its type, group, required flag and choices as named objects or plain
 * strings.
 */
package rs.rbt.aliceapi.models.staff.stafffacilities

import kotlinx.serialization.Serializable
import rs.rbt.aliceapi.models.shared.NamedObject

/**
 * kotlinx.serialization builds a serializer for this class, and it does not read Gson's
 * SerializedName annotations.
 */
@Serializable
data class ServiceOption(
    val dataType: ServiceOptionType?,
    val group: String?,
    val id: Int?,
    val name: String?,
    val options: List<NamedObject>?,
    val required: Boolean?,
    val values: List<String>?
)
