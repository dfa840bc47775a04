/*
 * Refreshes a HotelViewModel's state. run replaces the view model's items with the site app
 * assets, fetches the sites with a cached-else-network policy, maps them, and works out whether
 * any site has a geo value or a phone value. It then switches to the main dispatcher, where a
 * nested helper writes the header asset and those flags into the view model's observable fields.
 * Because the class is a suspend function type, it can be passed wherever a suspend block on a
 * CoroutineScope is expected; invoke ignores the scope.
 */
package app.checkin2

import app.mapper.SiteMapper
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.zdk.CachePolicy
import com.dortanex.zdk.CustomerSites
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadSitesCoroutine(private val viewModel: HotelViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Clearing first means a null asset result leaves the items empty rather than stale.
        viewModel.items.clear()
        val assets = viewModel.hotelSiteUseCase.getSiteAppAssets()
        if (assets != null) {
            viewModel.items.addAll(assets)
        }

        val mapper = SiteMapper
        val result: CustomerSites? = viewModel.hotelSiteUseCase.fetchSites(CachePolicy.CACHED_ELSE_NETWORKED).getOrNull()
        // A failed fetch or null sites gives a null list, which the two flags below turn into
        // false.
        val sitesList = result?.sites?.map { mapper.toHotelSite(it) }

        val hasGeo = sitesList?.any { !it.geo.isNullOrBlank() } ?: false
        val hasPhone = sitesList?.any { !it.phone.isNullOrBlank() } ?: false

        withContext(Dispatchers.Main) {
            SiteFlagsUpdate(viewModel, hasGeo, hasPhone).update()
        }
    }

    private class SiteFlagsUpdate(
        private val viewModel: HotelViewModel,
        private val hasGeo: Boolean,
        private val hasPhone: Boolean
    ) {
        fun update() {
            val siteAsset = viewModel.items
            // Only the first item named FIND_RESERVATION_HEADER is used; with none, SiteAsset gets
            // a null url and a null timestamp.
            val headerItem = siteAsset.firstOrNull { it.name == "FIND_RESERVATION_HEADER" }

            val url = headerItem?.url
            val ts = headerItem?.timeStamp?.toString()
            viewModel.siteAsset.setValue(SiteAsset(url, ts))
            // hasGeo is written to isEmpty and hasPhone to isLoading, while isError is always
            // reset to false.
            viewModel.isEmpty.setValue(hasGeo)
            viewModel.isLoading.setValue(hasPhone)
            viewModel.isError.setValue(false)
        }
    }
}
