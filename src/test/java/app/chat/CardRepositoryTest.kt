package app.chat

import app.analytics.DialogMessages
import app.contentcard.InfoCardHolder
import app.screen.mapper.ScreenStateMapper
import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

// The check-in error card: a room that is not ready has its own card, any other failure the check-in failed card;
// both take their header image from the site's error header asset.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CardRepositoryTest {
    @Test
    fun checkInErrorCardFollowsTheErrorCode() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        val cards = CardRepository(InfoCardHolder(ScreenStateMapper()))
        val assets = arrayListOf(
            SiteAppAsset("CHECKED_IN_HEADER", "https://img/checked-in.png", "site-1", 1L),
            SiteAppAsset("ERROR_HEADER", "https://img/error.png", "site-1", 2L)
        )

        val roomNotReady = cards.buildErrorCard(DortanexError("ZE_PMS_CHECKIN_UNKNOWN"), assets)
        val failed = cards.buildErrorCard(DortanexError("206"), assets)

        assertEquals(DialogMessages.roomNotReadyError, roomNotReady.analyticsTag)
        assertEquals(DialogMessages.checkInFailedError, failed.analyticsTag)
        assertEquals("https://img/error.png", failed.siteAsset.imageUrl)
        assertEquals("2", failed.siteAsset.timeStamp)
    }
}
