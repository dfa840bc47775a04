/*
 * Fixed room description for the demo: a title, an empty subtitle, body text, a header image and
 * no amenities. Every getter returns a constant, whatever the reservation.
 */
package com.dortanex.mobile.apps.demoreservation

import com.dortanex.zdk.Amenity
import com.dortanex.zdk.RoomInfo

class DemoRoomInfo : RoomInfo {
    override val title: String get() = "Double room"

    /**
     * An empty string, not null, so callers get text even though there is nothing to show.
     */
    override val subTitle: String get() = ""

    override val text: String get() {
        return "It sleeps two in a double-size bed. Some rooms offer additional bedding for two with a queen-size extendable sofa bed. All rooms feature signature wallpapering and views of the city streets. The open bathroom has a rain shower. Rooms are located on all seven floors with elevator access."
    }

    override val headerImageUri: String get() =
        "https://rsc.hotel.example/portal20/uploads/51d1ca4c9ae9f9d610e05b73382aaaa7.jpg"

    override val amenities: Array<Amenity> get() = emptyArray()
}
