package rs.rbt.aliceapi.models.guest.hotelgroup

/**
 * Unlike the other hotel models, both fields are declared non-null.
 */
data class HotelGroup(
    val id: Int,
    val name: String
)
