/*
 * Serializable body for a service request: only serviceId is required, and every other field
 * defaults to null when it is absent.
 */
package rs.rbt.aliceapi.models.guest.ticket

import kotlinx.serialization.Serializable

@Serializable
data class ServiceRequestRequest(
    val facilityId: Int? = null,
    val facilityName: String? = null,
    val info: String? = null,
    val lang: String? = null,
    val options: List<Option>? = null,
    val parentTicketId: Int? = null,
    val serviceId: Int,
    val serviceName: String? = null
)
