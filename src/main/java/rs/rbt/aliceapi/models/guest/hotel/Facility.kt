/*
 * Describes one facility's hours, phone, group and type; every field may be null.
 */
package rs.rbt.aliceapi.models.guest.hotel

data class Facility(
    val endTime: String?,

    val group: String?,

    val id: Int?,

    val information: String?,

    val name: String?,

    val phone: String?,

    val startTime: String?,

    val type: FacilityType?
)
