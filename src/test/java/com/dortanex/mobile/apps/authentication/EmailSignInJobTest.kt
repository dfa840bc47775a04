/*
 * Walks the e-mail sign-in path under Robolectric. Each test first seeds the user pool through
 * Amplify.Auth.service and builds the chooser. signIn then captures the activity the chooser
 * starts for a result, builds it by hand from that intent, and drives its Compose fields and
 * button through semantics actions. Outcomes are read from the sign-in screen's result code, from
 * the user store resolved from Koin and, for the chooser, from a result fed back with
 * receiveResult. Koin is stopped after each test so the next application start registers fresh
 * modules.
 */
package com.dortanex.mobile.apps.authentication

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.datalayer.AuthUserCoroutineStore
import app.prefs.PreferencesStore
import com.dortanex.mobile.apps.repository.database.entity.AuthUser
import kotlinx.coroutines.Dispatchers
import com.amplifyframework.core.Amplify
import com.dortanex.mobile.apps.authentication.coordinator.AuthActivity
import com.dortanex.mobile.apps.authentication.coordinator.AuthenticationActivity
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import db.AuthProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

// E-mail sign-in: the chooser's "Email" opens AuthenticationActivity, whose Authenticator signs in against the
// user pool; an unknown user's attributes are fetched and saved, and the chooser finishes with RESULT_OK.
@RunWith(RobolectricTestRunner::class)
class EmailSignInJobTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Kept as a field because the first test must deliver the chooser's result against the same
     * intent the chooser started.
     */
    private lateinit var intent: android.content.Intent

    /**
     * Ten rounds of looper idling with 10 ms sleeps let Compose recompose and the pool calls
     * finish between steps.
     */
    private fun idle() = repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }

    /**
     * Depth-first search of the view tree for the first view that is a Compose root; it returns
     * null if there is none.
     */
    private fun findCompose(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findCompose(group.getChildAt(it)) } }

    /** Opens the e-mail screen from the chooser, types the credentials and taps "Sign in". */
    private fun signIn(chooser: AuthActivity, email: String, password: String): AuthenticationActivity {
        chooser.binding.signInWithEmailButton.performClick()
        // Robolectric records startActivityForResult instead of launching anything, so the intent
        // is taken from the shadow.
        intent = shadowOf(chooser).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(AuthenticationActivity::class.java, intent).setup().get()
        idle()
        // Passing true reads the merged semantics tree, so the text and click action of a button's
        // children appear together on one node.
        val nodes = findCompose(screen.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true)
        // Only editable fields carry SetText. The indexing below relies on the e-mail field coming
        // before the password field in tree order.
        val fields = nodes.filter { SemanticsActions.SetText in it.config }
        fields[0].config[SemanticsActions.SetText].action!!(AnnotatedString(email))
        fields[1].config[SemanticsActions.SetText].action!!(AnnotatedString(password))
        idle()
        // The button is matched both by the visible text "Sign in" and by having a click action,
        // so a plain label with the same text is not picked.
        nodes.first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "Sign in" && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!()
        idle()
        return screen
    }

    @Test
    fun anUnknownPoolUserIsSavedFromItsAttributesAndTheChooserReturnsOk() {
        val poolUser = Amplify.Auth.service.signUp("eve@example.com", "secret-1")
        val chooser = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        val screen = signIn(chooser, "eve@example.com", "secret-1")

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
        val user = runBlocking { GlobalContext.get().get<AuthUserCoroutineStore>().fetchLastAuthUser() }!!
        assertEquals(poolUser.userId, user.identifier)
        assertEquals("eve@example.com", user.email)
        assertEquals(AuthProvider.EMAIL, user.authProvider)
        // The chooser is handed the sign-in screen's OK result and must then set RESULT_OK on
        // itself.
        shadowOf(chooser).receiveResult(intent, Activity.RESULT_OK, null)
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).resultCode)
    }

    @Test
    fun aKnownUsersSiteAndReservationAreCopiedToThePreferences() {
        val poolUser = Amplify.Auth.service.signUp("eve@example.com", "secret-1")
        // The insert runs on the IO dispatcher and runBlocking waits for it, so the known user
        // exists before the chooser starts.
        runBlocking(Dispatchers.IO) {
            GlobalContext.get().get<AuthUserCoroutineStore>().insertAuthUser(
                AuthUser(poolUser.userId, poolUser.userId, "eve@example.com", true, false, "site-9", "r-9", false, AuthProvider.EMAIL))
        }
        val chooser = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        val screen = signIn(chooser, "eve@example.com", "secret-1")

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val prefs = GlobalContext.get().get<PreferencesStore>()
        assertEquals("site-9", prefs.activeSiteZuid)
        assertEquals("r-9", prefs.activeReservationKey)
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndCancels() {
        Amplify.Auth.service.signUp("eve@example.com", "secret-1")
        val chooser = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        val screen = signIn(chooser, "eve@example.com", "wrong")

        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
        // The expected text is read from remote config's sign_in_error_description, so the
        // assertion holds whatever that value is.
        assertEquals(Firebase.remoteConfig.getString("sign_in_error_description"), ShadowToast.getTextOfLatestToast())
        // A failed sign-in saves no user, so the last-user query returns null.
        assertNull(runBlocking { GlobalContext.get().get<AuthUserCoroutineStore>().fetchLastAuthUser() })
    }
}
