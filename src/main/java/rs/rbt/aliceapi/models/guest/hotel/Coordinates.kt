/*
 * Holds a latitude and longitude pair; either value may be null.
 */
package rs.rbt.aliceapi.models.guest.hotel

data class Coordinates(
    val lat: Double?,

    val lon: Double?
)
