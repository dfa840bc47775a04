/*
 * Holds one service with its price, text and ServiceOption list.
 */
package rs.rbt.aliceapi.models.staff.stafffacilities

data class ServiceFull(
    val id: Int?,
    val information: String?,
    val name: String?,
    val options: List<ServiceOption>?,
    val price: Double?
)
