/*
 * Read-only offer record: nullable identity, texts, validity window, Price, amenities, valid state
 * codes and site. It adds a non-null isDirectToLink flag and a hasNestedOffers check left to
 * implementations.
 */
package com.dortanex.zdk

import java.util.Date

interface Offer {
    val zuid: String?
    val type: String?
    val resourceInfo: ResourceInfo?
    val caption: String?
    val description: String?
    val validFrom: Date?
    val validTo: Date?
    val price: Price?
    val lastUpdate: Date?
    val offerAmenities: Array<Amenity>?
    val isDirectToLink: Boolean
    val processTitle: String?
    val processUriOverride: String?
    val title: String?
    val validStates: Array<Int>?
    val siteZuid: String?
    val scope: String?

    fun hasNestedOffers(): Boolean
}
