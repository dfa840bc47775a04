/*
 * Serializable record of a service request in which every property is nullable.
 */
package rs.rbt.aliceapi.models.guest.ticket

import kotlinx.serialization.Serializable

/**
 * No property has a default, so default Json settings require every key to be present, though its
 * value may be null.
 */
@Serializable
data class ServiceRequest(
    val dateCreated: String?,
    val dueDate: String?,
    val facilityId: Int?,
    val facilityName: String?,
    val id: Int?,
    val info: String?,
    val options: List<ServiceRequestOptionInfo>?,
    val serviceId: Int?,
    val serviceName: String?,
    val status: String?,
    val workflowState: WorkflowState?
)
