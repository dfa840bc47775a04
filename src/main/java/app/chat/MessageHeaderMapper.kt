/*
 * Builds the chat list from stored messages, adding a header item whenever a message falls on a
 * different calendar day from the last header, then posts the list to LiveData. Headers depend on
 * input order: out-of-order dates can produce repeated headers for the same day.
 */
package app.chat

import androidx.lifecycle.MutableLiveData

import app.checkin.util.formatDate
import app.checkin.util.parseDate

import com.dortanex.mobile.apps.repository.database.entity.Message

import app.checkin.util.isSameDay

import java.util.Date

import chat.ChatAuthorType
import chat.ChatMessage

/**
 * Maps messages to chat items, inserting a date header before the first message of each day.
 */
class MessageHeaderMapper(
    private val messagesLiveData: MutableLiveData<List<ChatMessage>>,
    private val repository: MessageRepository
) : Function1<List<Message>?, Unit> {

    override fun invoke(messages: List<Message>?) {
        val messages = messages.orEmpty()
        val chatMessages = mutableListOf<ChatMessage>()
        var lastDateAdded: Date? = null

        messages.forEach {
            val date = it.dateCreated.parseDate("yyyy-MM-dd'T'HH:mm:ss'Z'")
            // For example, messages at 10:00 and 15:00 on one day and then 09:00 the next day
            // yield a header, two messages, a second header and one message.
            if (lastDateAdded == null || !lastDateAdded!!.isSameDay(date)) {
                lastDateAdded = date
                chatMessages.add(
                    ChatMessage(
                        messageType = ChatAuthorType.HEADER,
                        message = date.formatDate("MMMM dd"),
                        date = it.dateCreated
                    )
                )
            }
            chatMessages.add(repository.messageMapper.toMessageModel(it))
        }

        // postValue allows invocation from a background thread; null input posts an empty list.
        messagesLiveData.postValue(chatMessages)
    }
}
