package rs.rbt.aliceapi.models.guest.hotel

/**
 * Every field is nullable, so callers must handle any value being missing.
 */
data class MenuItem(
    val currency: String?,
    val id: Int?,
    val information: String?,
    val name: String?,
    val price: Double?
)
