package rs.rbt.aliceapi.models.guest.hotel

/**
 * Price is a String here, unlike MenuItem's Double price.
 */
data class Service(
    val id: Int?,
    val information: String?,
    val name: String?,
    val price: String?
)
