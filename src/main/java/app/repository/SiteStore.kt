package app.repository

import com.dortanex.mobile.apps.repository.database.entity.HotelAmenity

/**
 * The stored amenities of the active reservation's hotel.
 */
interface SiteStore {
    suspend fun getHotelAmenities(): List<HotelAmenity>?
}
