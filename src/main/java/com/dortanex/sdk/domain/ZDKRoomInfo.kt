package com.dortanex.sdk.domain

import com.dortanex.zdk.Amenity
import com.dortanex.zdk.RoomInfo

/**
 * The room of a reservation, as its main offer describes it.
 */
class ZDKRoomInfo(private val offer: Offer.Data?) : RoomInfo {
    override val headerImageUri: String? get() = offer?.imageUri()
    override val text: String? get() = offer?.description()
    override val subTitle: String? get() = offer?.caption()
    override val title: String? get() = offer?.title()
    override val amenities: Array<Amenity> get() = offer?.features()?.map { it as Amenity }?.toTypedArray() ?: arrayOf()
}
