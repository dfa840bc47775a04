package com.dortanex.mobile.apps.chat

import android.widget.TextView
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Date
import kotlin.concurrent.thread

// Chat with the front desk (job 27): the screen as the app opens it, for the stored reservation and its hotel's
// guest-services details; the history from the guest-services stand-in, the staff reply marked read by the unread
// poll, a sent message posted to the ticket and shown as sent.
@RunWith(RobolectricTestRunner::class)
class ChatScreenJobTest {
    private val backend = Backend()

    @After
    fun stop() {
        System.clearProperty("aliceapi.server")
        backend.stop()
        stopKoin()
    }

    @Test
    fun theHistoryShowsTheReplyIsMarkedReadAndASentMessageIsShownAsSent() {
        System.setProperty("aliceapi.server", backend.start())
        val services = backend.guestServices
        services.addHotel(7, "key-1", "desk", "secret", "Chat")
        val ticket = services.addConversation(7, "u-1", "Ada Guest")
        val reply = services.addReply("u-1", "Welcome")
        val database = GlobalContext.get().get<DatabaseRepository>()
        thread {
            database.upsertGuestReservation(GuestReservation("r1", "Ada Guest", GuestReservation.ReservationState.CHECKED_IN,
                "Hotel", "UTC", null, "101", Date(0), Date(0), null, null, null, null, Date(0), "PMS-1", 2, 0, null, false, null))
            database.saveAliceApiDetails(SiteAliceApiDetails("7", true, "Chat", "production", "key-1", "desk", "secret"))
            database.saveMessageData(MessageData("r1", "u-1", ticket, 3, 7, 5))
        }.join()
        val navigator = GlobalContext.get().get<AppNavigator>()
        GlobalContext.get().get<PreferencesStore>().setActiveReservationKey("r1")

        navigator.openChat()
        val intent = shadowOf(navigator.context as android.app.Application).nextStartedActivity
        val controller = Robolectric.buildActivity(ChatActivity::class.java, intent).setup()
        val history = controller.get().findViewById<RecyclerView>(R.id.chatHistoryRecyclerView)
        fun shown() = (history.adapter as ChatHistoryAdapter).items.filter { !it.isSystem }
        fun waitFor(done: () -> Boolean) = repeat(200) { if (!done()) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }
        waitFor { shown().isNotEmpty() && reply["read"].asBoolean }
        assertEquals(listOf("Welcome" to ChatAuthorType.RECEIVED), shown().map { it.message to it.messageType })
        assertEquals(true, reply["read"].asBoolean)

        controller.get().findViewById<TextView>(R.id.messageInputField).text = "A towel please"
        controller.get().findViewById<TextView>(R.id.sendButton).performClick()
        waitFor { services.messages["u-1"]!!.size == 2 && shown().size == 2 }

        assertEquals(listOf("Guest", "A towel please"), services.messages["u-1"]!!.last().let { listOf(it["authorType"].asString, it["text"].asString) })
        val sent = shown().last()
        assertEquals(listOf("A towel please", ChatAuthorType.SENT, true), listOf(sent.message, sent.messageType, sent.isSent))
        controller.pause().stop().destroy()
    }
}
