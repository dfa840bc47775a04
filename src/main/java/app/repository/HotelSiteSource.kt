package app.repository

import com.dortanex.mobile.apps.repository.database.entity.HotelSite

/**
 * Contract for getting hotel site from unknown source.
 */
interface HotelSiteSource {

    /**
     * Retrieves a [HotelSite].
     *
     * @return [HotelSite], null if there isn't one.
     */
    suspend fun getHotelSite(): HotelSite?
}
