/*
 * HotelViewModel reads sites through a SiteAssetSource and, once onLoaded is called, publishes the
 * call choices in selectedOptions. The test gives it two sites, one with a blank phone, and pumps
 * the main looper until the value appears.
 */
package app.checkin2

import android.os.Looper
import app.analytics.AnalyticsLogger
import app.repository.SiteAssetSource
import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset
import com.dortanex.sdk.domain.CustomerSites
import com.dortanex.sdk.domain.Site
import com.dortanex.zdk.CachePolicy
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// No reservation: the call button offers each hotel that has a phone number, labelled with its name.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HotelViewModelTest {
    /**
     * Gson fills Site.Data straight from the JSON, so only the name and phone are given.
     */
    private fun site(json: String) = Gson().fromJson(json, Site.Data::class.java)

    @Test
    fun callChoicesAreTheHotelsWithAPhoneNumber() {
        val sites = CustomerSites.Data(
            arrayOf(
                site("""{"site_details":{"common_info":{"name":"North"},"contact_info":{"phone1":"555"}}}"""),
                site("""{"site_details":{"common_info":{"name":"South"},"contact_info":{"phone1":" "}}}""")
            ),
            null
        )
        // The source has no assets and returns the same two sites for any cache policy.
        val source = object : SiteAssetSource {
            override suspend fun getSiteAppAssets(): List<SiteAppAsset> = emptyList()
            override suspend fun fetchSites(policy: CachePolicy) = Result.success<com.dortanex.zdk.CustomerSites>(sites)
        }
        val viewModel = HotelViewModel(
            AnalyticsLogger(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())),
            source
        )

        // Loading starts here; until then selectedOptions stays null.
        viewModel.onLoaded()
        // Polls for up to 5 s, idling the main looper and sleeping 10 ms between checks.
        val deadline = System.currentTimeMillis() + 5000
        while (viewModel.selectedOptions.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // Each choice is the label "name: phone" and the number; South's phone is only a space and
        // counts as none.
        assertEquals(listOf(Pair("North: 555", "555")), viewModel.selectedOptions.value)
    }
}
