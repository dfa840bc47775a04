/*
 * Parses a "lat,lon" string into two doubles, else returns null.
 */
package app.checkin.util

fun String.parseCoordinates(): List<Double>? {
    val coordinates = this.split(",")

    // E.g. "1.5,2" gives [1.5, 2.0], while "1,2,3" gives null.
    if (coordinates.size == 2) {
        try {
            val lat = coordinates[0].toDouble()
            val lon = coordinates[1].toDouble()
            return listOf(lat, lon)
        } catch (e: NumberFormatException) {
            return null
        }
    }

    return null
}
