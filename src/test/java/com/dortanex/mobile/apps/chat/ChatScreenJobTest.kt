/*
 * Opens the chat screen the way the app does, through AppNavigator, against the guest-services
 * side of a local Backend. The test then checks what the history adapter shows and what the server
 * holds. seed must run before any screen opens. It starts the server and registers hotel 7. It
 * writes r1's reservation, the hotel's details and the message data into the database, and makes
 * r1 the active reservation. Results arrive asynchronously, so waitFor polls a condition while
 * idling the main looper. Teardown clears the server property, the server and Koin.
 */
package com.dortanex.mobile.apps.chat

import android.view.View
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsService
import androidx.recyclerview.widget.RecyclerView
import app.navigation.AppNavigator
import app.navigation.AppNavigator.Companion.openChat
import app.prefs.PreferencesStore
import app.repository.dao.DatabaseRepository
import backend.Backend
import chat.ChatAuthorType
import chat.adapters.ChatHistoryAdapter
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.chat.coordinator.ChatActivity
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.repository.database.entity.MessageData
import com.dortanex.mobile.apps.repository.database.entity.SiteAliceApiDetails
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Date
import kotlin.concurrent.thread

// Chat with the front desk: the screen as the app opens it, for the stored reservation and its hotel's
// guest-services details; the history from the guest-services stand-in, the staff reply marked read by the unread
// poll, a sent message posted to the ticket and shown as sent; one the server refuses is kept as not sent.
@RunWith(RobolectricTestRunner::class)
class ChatScreenJobTest {
    private val backend = Backend()

    @After
    fun stop() {
        // Cleared here because seed sets the property inside the tests rather than in a @Before.
        System.clearProperty("aliceapi.server")
        backend.stop()
        stopKoin()
    }

    /**
     * The backend's guest-services side, holding conversations, replies and the messages posted
     * per user id.
     */
    private val services = backend.guestServices

    // The stored reservation r1, its hotel's guest-services details and its chat ticket.
    private fun seed(ticket: Int) {
        // The server address becomes the aliceapi.server property before the screen or My Stay is
        // built.
        System.setProperty("aliceapi.server", backend.start())
        services.addHotel(7, "key-1", "desk", "secret", "Chat")
        val database = GlobalContext.get().get<DatabaseRepository>()
        // The three writes run on a separate thread that is joined at once. Joining guarantees all
        // rows exist before the active reservation is set and the screen opens.
        thread {
            database.upsertGuestReservation(GuestReservation("r1", "Ada Guest", GuestReservation.ReservationState.CHECKED_IN,
                "Hotel", "UTC", null, "101", Date(0), Date(0), null, null, null, null, Date(0), "PMS-1", 2, 0, null, false, null))
            database.saveAliceApiDetails(SiteAliceApiDetails("7", true, "Chat", "production", "key-1", "desk", "secret"))
            // The ticket here is where the screen posts messages. The refusal test passes 999
            // instead of the id addConversation returned, and its sends are refused.
            database.saveMessageData(MessageData("r1", "u-1", ticket, 3, 7, 5))
        }.join()
        // Setting r1 as the active reservation is what lets the chat resolve the rows seeded
        // above.
        GlobalContext.get().get<PreferencesStore>().setActiveReservationKey("r1")
    }

    // The chat as the app opens it.
    private fun openChat(ticket: Int): org.robolectric.android.controller.ActivityController<ChatActivity> {
        seed(ticket)
        val navigator = GlobalContext.get().get<AppNavigator>()
        // openChat starts the activity on the navigator's application context, so the intent is
        // read from the application's shadow.
        navigator.openChat()
        val intent = shadowOf(navigator.context as android.app.Application).nextStartedActivity
        return Robolectric.buildActivity(ChatActivity::class.java, intent).setup()
    }

    private fun shown(activity: ChatActivity) =
        (activity.findViewById<RecyclerView>(R.id.chatHistoryRecyclerView).adapter as ChatHistoryAdapter).items.filter { !it.isSystem }

    /**
     * Up to 200 checks with 20 ms sleeps, about four seconds. Once done() holds, the remaining
     * rounds do nothing. A timeout is not reported here; the assertions that follow fail instead.
     */
    private fun waitFor(done: () -> Boolean) = repeat(200) { if (!done()) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }

    private fun send(activity: ChatActivity, text: String) {
        activity.findViewById<TextView>(R.id.messageInputField).text = text
        activity.findViewById<TextView>(R.id.sendButton).performClick()
    }

    @Test
    fun theHistoryShowsTheReplyIsMarkedReadAndASentMessageIsShownAsSent() {
        val ticket = services.addConversation(7, "u-1", "Ada Guest")
        val reply = services.addReply("u-1", "Welcome")
        val controller = openChat(ticket)
        val activity = controller.get()
        // Waits for both conditions: the history has loaded, and the unread poll has flipped the
        // reply's read flag on the backend.
        waitFor { shown(activity).isNotEmpty() && reply["read"].asBoolean }
        assertEquals(listOf("Welcome" to ChatAuthorType.RECEIVED), shown(activity).map { it.message to it.messageType })
        assertEquals(true, reply["read"].asBoolean)

        send(activity, "A towel please")
        // Two messages on the server means the staff reply plus the guest's new one; the screen
        // likewise shows two.
        waitFor { services.messages["u-1"]!!.size == 2 && shown(activity).size == 2 }

        assertEquals(listOf("Guest", "A towel please"), services.messages["u-1"]!!.last().let { listOf(it["authorType"].asString, it["text"].asString) })
        val sent = shown(activity).last()
        assertEquals(listOf("A towel please", ChatAuthorType.SENT, true), listOf(sent.message, sent.messageType, sent.isSent))
        // The activity is taken through pause, stop and destroy so its lifecycle ends before
        // teardown stops the backend.
        controller.pause().stop().destroy()
    }

    @Test
    fun aMessageTheServerRefusesIsKeptAndShownAsNotSent() {
        services.addConversation(7, "u-1", "Ada Guest")
        val controller = openChat(ticket = 999)
        val activity = controller.get()

        send(activity, "A towel please")
        waitFor { shown(activity).lastOrNull()?.isSent == false }

        val kept = shown(activity).last()
        assertEquals(listOf("A towel please", false), listOf(kept.message, kept.isSent))
        // Nothing reached the server for u-1. orEmpty covers the case where no list was ever
        // created.
        assertEquals(0, services.messages["u-1"].orEmpty().size)
        controller.pause().stop().destroy()
    }

    @Test
    fun anUnreadReplyShowsMyStaysChatBadgeAndOpeningTheChatMarksItRead() {
        seed(services.addConversation(7, "u-1", "Ada Guest"))
        val reply = services.addReply("u-1", "Welcome")
        // My Stay takes the SDK root from remote config, so it is pointed at the same backend
        // before the screen opens.
        Firebase.remoteConfig.publish(mapOf("sdk_root_url" to backend.rootUrl()))
        Firebase.remoteConfig.fetchAndActivate()
        // Binding the custom tabs service is declared to fail, so no browser connection is
        // attempted under Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        val navigator = GlobalContext.get().get<AppNavigator>()
        navigator.startTellaNo(newTask = false)
        val intent = shadowOf(navigator.context as android.app.Application).nextStartedActivity
        val myStay = Robolectric.buildActivity(TellaNoActivity::class.java, intent).setup().get()
        waitFor { myStay.binding.chatBadge.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, myStay.binding.chatBadge.visibility)

        myStay.binding.chatIcon.performClick()
        waitFor { reply["read"].asBoolean }

        // Only the started intent is checked here. ChatActivity is never built from it, yet the
        // wait above saw the reply become read.
        assertEquals(ChatActivity::class.java.name, shadowOf(myStay).nextStartedActivity.component!!.className)
        assertEquals(listOf(View.GONE, true), listOf(myStay.binding.chatBadge.visibility, reply["read"].asBoolean))
    }
}
