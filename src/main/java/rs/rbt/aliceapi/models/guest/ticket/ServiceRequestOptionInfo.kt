/*
 * Serializable data holder for one service request option, in which every field is nullable.
 */
package rs.rbt.aliceapi.models.guest.ticket

import kotlinx.serialization.Serializable

@Serializable
data class ServiceRequestOptionInfo(
    val displayValue: String?,
    val id: Int?,
    val name: String?,
    val value: String?
)
