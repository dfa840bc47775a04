package hotel

import app.repository.SiteRepository
import com.dortanex.mobile.apps.repository.database.entity.HotelAmenity
import com.dortanex.mobile.apps.repository.database.entity.SiteAliceApiDetails

/**
 * The hotel site as the screens use it: the site repository, and the site's hotel-services API details.
 */
interface HotelSiteUseCase : SiteRepository {
    suspend fun saveAliceApiDetails(aliceDetails: SiteAliceApiDetails)
    suspend fun getHotelAmenities(): List<HotelAmenity>?
}
