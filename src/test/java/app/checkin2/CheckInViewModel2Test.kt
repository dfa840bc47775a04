/*
 * Builds CheckInViewModel2 with a SiteRepository whose fetchSites returns two sites parsed from
 * JSON, only one with a booking_uri, while its other calls give nothing or fail. The remaining
 * dependencies are proxies or fixed values. The view model starts loading on its own once built;
 * the test pumps the main looper until guestSessionFlow has a value, then checks the hotel chooser
 * list and the multipleSites flag.
 */
package app.checkin2

import android.os.Looper
import app.analytics.AnalyticsLogger
import app.mapper.ReservationMapper
import app.prefs.PreferencesStore
import app.repository.SiteRepository
import app.session.ApiSession
import com.dortanex.mobile.apps.repository.database.entity.HotelSite
import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset
import com.dortanex.sdk.domain.CustomerSites
import com.dortanex.sdk.domain.Site
import com.dortanex.zdk.CachePolicy
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// My stay hub: booking a room offers the hotels that take bookings, and tells whether there are several.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CheckInViewModel2Test {
    /**
     * A JDK dynamic proxy for interface T whose every call returns null; a call expecting a
     * primitive would fail on unboxing, so it only suits dependencies this path never uses.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /**
     * Gson fills Site.Data straight from the JSON fields, so each site needs only the keys the
     * test reads.
     */
    private fun site(json: String) = Gson().fromJson(json, Site.Data::class.java)

    @Test
    fun hotelChooserListsTheHotelsThatTakeBookings() {
        val sites = CustomerSites.Data(
            arrayOf(
                site("""{"site_details":{"common_info":{"name":"North"},"booking_uri":"https://book.example/north"}}"""),
                site("""{"site_details":{"common_info":{"name":"South"}}}""")
            ),
            null
        )
        val siteRepository = object : SiteRepository {
            override suspend fun getHotelSite(): HotelSite? = null
            override suspend fun getSiteAppAssets(): List<SiteAppAsset> = emptyList()
            override suspend fun getCurrentSession(): ApiSession? = null
            // The domain CustomerSites.Data built above is returned as the zdk CustomerSites type,
            // whatever the cache policy.
            override suspend fun fetchSites(policy: CachePolicy) = Result.success<com.dortanex.zdk.CustomerSites>(sites)
            // Fetching a single site always fails; refreshing and saving do nothing.
            override suspend fun fetchSite(id: String): Result<com.dortanex.zdk.Site> = Result.failure(IllegalStateException())
            override suspend fun refreshSites() = Unit
            override suspend fun saveAssets(assets: ArrayList<SiteAppAsset>) = Unit
        }
        val app = RuntimeEnvironment.getApplication()
        // The flags and the Int after ReservationMapper are passed as false and 0, and one
        // dependency as null.
        val viewModel = CheckInViewModel2(
            AnalyticsLogger(FirebaseAnalytics.getInstance(app)), unused(), unused(), siteRepository, unused(),
            unused(), null, unused(), PreferencesStore(app), ReservationMapper,
            false, 0, false, false, false, false, false
        )

        // Polls for up to 5 s: each round idles the main looper to run posted work and sleeps 10
        // ms so background work can move on.
        val deadline = System.currentTimeMillis() + 5000
        while (viewModel.guestSessionFlow.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // Only North has a booking_uri, so South is left out and the pair is its name and booking
        // link.
        assertEquals(listOf(Pair("North", "https://book.example/north")), viewModel.getFilters())
        // Both sites count toward multipleSites, though only one takes bookings.
        assertTrue(viewModel.guestSessionFlow.value!!.multipleSites)
    }
}
