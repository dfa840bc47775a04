/*
 * Checks the share-link pieces with Firebase set up on the Robolectric application and Remote
 * Config reset to the app's XML defaults before each test. The success path builds a short link
 * through ShortLinkBuilderAction and collects what ShortLinkResultHandler sends; the failure path
 * calls DynamicLinkFailureListener's onFailure directly. Both put the final text into `sent`.
 */
package app.deeplink

import android.app.Application
import android.net.Uri
import android.os.Looper
import com.dortanex.mobile.apps.R
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.dynamiclinks.dynamicLinks
import com.google.firebase.dynamiclinks.shortLinkAsync
import com.google.firebase.remoteconfig.remoteConfig
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Sharing a room key (KeyWalletViewModel.generateDeeplink): the message is the configured text and a dynamic link
// whose deep link is the base joined with the share query; if no short link can be made, the long one is sent.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareKeyLinkTest {
    private val base = "https://guest.example.com/open"
    private val query = "?action=share&reservation=R1&token=abc"
    private val prefix = "https://guest.example.page.link"
    private val sent = mutableListOf<String>()

    @Before
    fun start() {
        // Firebase must be set up before the Remote Config and Dynamic Links instances are taken.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        Firebase.remoteConfig.reset()
        // The message text is then the XML default for deep_link_pre_link_message, which the
        // assertions read back.
        Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    @Test
    fun sharedMessageCarriesTheReservationLink() {
        Firebase.dynamicLinks.shortLinkAsync(ShortLinkBuilderAction(base, query, prefix))
            .addOnSuccessListener(ShortLinkResultHandler { sent += it })
        // Idling delivers the success listener's result before the assertions run.
        shadowOf(Looper.getMainLooper()).idle()

        // The last space-separated token is the link and the rest, joined again, the message, so
        // the message may hold spaces but the link may not.
        val (message, link) = sent.single().split(" ").let { it.dropLast(1).joinToString(" ") to Uri.parse(it.last()) }
        assertEquals(Firebase.remoteConfig.getString("deep_link_pre_link_message"), message)
        // The link parameter must be exactly the base followed by the share query.
        assertEquals(base + query, link.getQueryParameter("link"))
        assertEquals("com.example.hotelapp", link.getQueryParameter("apn"))
    }

    @Test
    fun failedShortLinkSendsTheLongLink() {
        // The long link is the prefix directly followed by base and query, with no separator,
        // after the message and one space.
        DynamicLinkFailureListener(prefix, base, query) { sent += it }.onFailure(Exception("no short link"))
        assertEquals("${Firebase.remoteConfig.getString("deep_link_pre_link_message")} $prefix$base$query", sent.single())
    }
}
