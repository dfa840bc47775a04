/*
 * Carries the same fields as Hotel plus a nullable list of FacilityFull entries, but as its own
 * class it never equals a Hotel.
 */
package rs.rbt.aliceapi.models.guest.hotel

data class HotelFull(
    val address: String?,
    val checkoutTime: String?,
    val city: String?,
    val contact: String?,
    val coordinates: Coordinates?,
    val currency: String?,
    val facilities: List<FacilityFull>?,
    val id: Int?,
    val imageUrl: String?,
    val information: String?,
    val name: String?,
    val phone: String?,
    val rooms: String?,
    val timeZone: Int?
)
