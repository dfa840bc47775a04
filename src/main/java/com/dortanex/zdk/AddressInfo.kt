/*
 * Read-only nullable postal address fields, a geo string and a GeoLocation object.
 */
package com.dortanex.zdk

interface AddressInfo {
    val address1: String?
    val address2: String?
    val city: String?
    val region: String?
    val country: String?
    val zipcode: String?
    val geo: String?
    val geoLocation: GeoLocation?
}
