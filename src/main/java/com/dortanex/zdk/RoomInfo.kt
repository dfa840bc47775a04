/*
 * Read-only room display data: header image, texts and an amenities array.
 */
package com.dortanex.zdk

interface RoomInfo {
    val headerImageUri: String?
    val text: String?
    val subTitle: String?
    val title: String?
    val amenities: Array<Amenity>
}
