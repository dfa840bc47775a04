package com.dortanex.mobile.apps.demoreservation

import com.dortanex.zdk.Amenity
import com.dortanex.zdk.RoomInfo

/**
 * Fixed room content, returned the same on every call.
 */
class DemoRoomInfo : RoomInfo {
    override fun getTitle(): String = "Double room"

    /**
     * An empty string rather than null.
     */
    override fun getSubTitle(): String = ""

    override fun getText(): String {
        return "It sleeps two in a double-size bed. Some rooms offer additional bedding for two with a queen-size extendable sofa bed. All rooms feature signature wallpapering and views of the city streets. The open bathroom has a rain shower. Rooms are located on all seven floors with elevator access."
    }

    override fun getHeaderImageUri(): String =
        "https://rsc.hotel.example/portal20/uploads/51d1ca4c9ae9f9d610e05b73382aaaa7.jpg"

    /**
     * An empty array rather than null, meaning no amenities.
     */
    override fun getAmenities(): Array<Amenity> = emptyArray()
}
