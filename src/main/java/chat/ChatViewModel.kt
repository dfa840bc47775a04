/*
 * Holds the chat screen's state as LiveData and links it to MessageRepository. On creation it
 * fetches the session on the IO dispatcher into apiDetails and subscribes to two repository
 * streams. The message stream saves each new update, marks it read, and starts one five-second
 * poll for unread replies. The unread-count stream rebuilds the whole list with a remote-config
 * greeting at its head. showError appends a locally created sent message and sends it, posting
 * failures to errors, and any action that needs apiDetails before the session arrives records an
 * exception to Crashlytics instead.
 */
package chat

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsLogger
import app.analytics.ScreenTagFactory
import app.analytics.SendMessageEvent
import app.auth.ui.RemoteConfigUtils
import app.checkin.util.formatDate
import app.mapper.MessageMapper
import app.messaging.MessageRepository
import app.prefs.LiveEvent
import app.prefs.PreferencesStore
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import app.session.ApiSession

class ChatViewModel(
    private val analyticsService: AnalyticsLogger,
    private val sharedPrefsManager: PreferencesStore,
    private val useCase: MessageRepository,
    private val messageMapper: MessageMapper
) : ViewModel(), ChatViewModel2, CoroutineScope {

    // a new job is created on every access
    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.IO

    /**
     * Mutated in place by addMessage2 and replaced wholesale by the unread-count source; its value
     * is null until that source first emits.
     */
    private val messages = MediatorLiveData<MutableList<ChatMessage>>()
    private val emptyState = LiveEvent<Boolean>()
    private val title = LiveEvent<String>()
    private val sendingState = LiveEvent<Boolean>()
    private val newMessageEvent = MediatorLiveData<Boolean>()
    private val errors = LiveEvent<Throwable>()

    /**
     * Set at most once, on the first accepted message update, and cancelled in onCleared.
     */
    private var pollJob: Job? = null
    /**
     * Last id handed out by showError, used to keep local ids strictly increasing.
     */
    private var lastId: Int? = null
    /**
     * Hash of the last accepted message update; it starts at 0, so an update whose hash is 0 is
     * treated as already handled.
     */
    private var lastMessageHash = 0

    /**
     * Null until getSession returns; every use checks it and, when it is null, records an
     * exception to Crashlytics instead of calling the repository.
     */
    private var apiDetails: ApiSession? = null

    init {
        launch {
            apiDetails = useCase.getSession()
        }
        val newMessage = LiveEvent<ChatMessage>()
        newMessageEvent.addSource(newMessage) {
            addMessage2(it)
            launch {
                apiDetails?.let {
                    useCase.getSessionToken(it)
                } ?: FirebaseCrashlytics.getInstance().recordException(Exception("Alice api details missing"))
            }
        }

        val messageSource = useCase.observeMessages()
        // An update that arrives before the session is only logged, and because lastMessageHash is
        // left unchanged, a later identical update is still processed.
        messages.addSource(messageSource) { msgDb ->
            apiDetails?.let {
                // skip empty updates and messages that were already handled
                if (msgDb != null && msgDb.hashCode() != lastMessageHash) {
                    // Recorded before any work starts, so if the stream re-emits an equal list,
                    // the second emission is skipped.
                    lastMessageHash = msgDb.hashCode()

                    launch {
                        useCase.saveMessage(it, msgDb)
                    }

                    apiDetails?.let {
                        // Unlike the save above, this call runs on the main dispatcher.
                        launch(Dispatchers.Main) {
                            useCase.markAsRead(it, msgDb)
                        }
                    } ?: FirebaseCrashlytics.getInstance().recordException(Exception("Alice api details missing"))
                    // The loop captures this first update and session, so later updates do not
                    // change what is polled.
                    if (pollJob == null) {
                        pollJob = launch {
                            // Unread replies are fetched into the thread, then marked read.
                            while (isActive) {
                                // A failed fetch is ignored and retried after the delay; replies
                                // are marked read only when serviceCount is above zero.
                                useCase.getUnreadMessages(it, msgDb).onSuccess { unread ->
                                    if (unread.serviceCount > 0) {
                                        useCase.markAsRead(it, msgDb)
                                        useCase.markRead(it)
                                    }
                                }
                                // delay is cancellable, so pollJob.cancel() in onCleared ends the
                                // loop here.
                                delay(5_000)
                            }
                        }
                    }
                }
            } ?: FirebaseCrashlytics.getInstance().recordException(Exception("Alice api details missing"))
        }

        val historySource = useCase.observeUnreadCount()
        messages.addSource(historySource) {
            // A null update yields a list holding only the greeting.
            val msgs = it?.toMutableList() ?: mutableListOf()

            // The greeting is inserted into a fresh copy on each update, so it appears once at
            // index 0 instead of accumulating.
            msgs.add(
                0,
                ChatMessage(
                    messageType = ChatAuthorType.RECEIVED,
                    message = RemoteConfigUtils.getRemoteConfigString(
                        firebase = Firebase,
                        key = "initial_chat_message",
                        valueDescription = "getString(...)"
                    ),
                    date = "",
                    isSystem = true
                )
            )

            // Replacing the value drops any messages appended by addMessage2 that the new source
            // list lacks.
            messages.value = msgs
            // At this point the list holds at least the greeting, so it is never empty.
            emptyState.value = false
        }
    }

    /**
     * Sends an existing message's id and text through updateDeviceToken without adding it to the
     * list; the result is not checked.
     */
    override fun addMessage(chatMessageLocal: ChatMessage) {
        apiDetails?.let {
            launch {
                useCase.updateDeviceToken(it, chatMessageLocal.id, chatMessageLocal.message)
            }
        } ?: FirebaseCrashlytics.getInstance().recordException(Exception("Alice api details missing"))
    }

    private fun addMessage2(chatMessage: ChatMessage) {
        // If messages has no value yet, the append does nothing, but newMessageEvent still fires
        // and emptyState is set to null.
        messages.value?.add(chatMessage)
        newMessageEvent.value = true
        emptyState.value = messages.value?.isEmpty()
    }

    /**
     * Passing true asks the repository for a session token; passing false only clears
     * sendingState.
     */
    override fun setTyping(isTyping: Boolean) {
        if (isTyping) {
            apiDetails?.let {
                launch {
                    useCase.getSessionToken(it)
                }
            } ?: FirebaseCrashlytics.getInstance().recordException(Exception("Alice api details missing"))
        } else {
            sendingState.value = false
        }
    }

    /**
     * Logs a screen view tagged Chat with the given class name; nothing is sent to the repository.
     */
    override fun sendMessage(className: String) {
        val what = SendMessageEvent.SEND_MESSAGE
        analyticsService.logScreenView(
            ScreenTagFactory.createScreenTag(
                value = className,
                parameterName = "className",
                tag = "Chat",
                className = className
            )
        )
    }

    override fun onCleared() {
        super.onCleared()
        // The session is cleared first, then the poll loop is cancelled; other launched coroutines
        // each run under their own Job and are not cancelled here.
        useCase.clearSession()
        pollJob?.cancel()
    }

    override fun getStatus(): MediatorLiveData<MutableList<ChatMessage>> {
        return messages
    }

    override fun observeUnread(): LiveEvent<Boolean> {
        return emptyState
    }

    override fun observeTyping(): LiveEvent<Boolean> {
        return sendingState
    }

    override fun observeMessages(): LiveEvent<String> {
        return title
    }

    override fun observeErrors(): LiveEvent<Throwable> {
        return errors
    }

    override fun getUnreadCount(): MediatorLiveData<Boolean> {
        return newMessageEvent
    }

    override fun showError(messageBody: String) {
        // Blank or whitespace-only text is dropped before analytics or any state change.
        if (messageBody.isBlank()) return

        analyticsService.logEvent(SendMessageEvent.SEND_MESSAGE)

        // local message id derived from the current day and time
        var id = SimpleDateFormat("ddHHmmss", Locale.US).format(Date()).toInt()
        // For day 3 at 14:05:09, the id is 3140509. A second send in the same second, or a smaller
        // value after the day wraps to a new month, becomes lastId + 1, for example 3140510.
        lastId?.let { if (id <= it) id = it + 1 }
        lastId = id
        val msg = ChatMessage(
            id = id.toString(),
            messageType = ChatAuthorType.SENT,
            message = messageBody.trim(),
            date = Date().formatDate("HH:mm")
        )
        // The message is shown before the network call; on failure it stays in the list and the
        // error is posted.
        addMessage2(msg)
        apiDetails?.let {
            launch {
                useCase.updateDeviceToken(it, msg.id, msg.message).onFailure { error -> errors.postValue(error) }
            }
        } ?: run {
            FirebaseCrashlytics.getInstance().recordException(Exception("Alice api details missing"))
            errors.postValue(IllegalStateException("Chat session is not ready"))
        }
    }

}
