/*
 * Holds one hotel's details as an immutable value, with every field nullable so any of them may be
 * absent.
 */
package rs.rbt.aliceapi.models.guest.hotel

data class Hotel(
    val address: String?,
    val checkoutTime: String?,
    val city: String?,
    val contact: String?,
    val coordinates: Coordinates?,
    val currency: String?,
    val id: Int?,
    val imageUrl: String?,
    val information: String?,
    val name: String?,
    val phone: String?,
    val rooms: String?,
    val timeZone: Int?
)
