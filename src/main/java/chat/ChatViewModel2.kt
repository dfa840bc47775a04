package chat

import androidx.lifecycle.LiveData

/**
 * What the chat screen asks of its view model. showError sends the typed text; addMessage sends a message again.
 */
interface ChatViewModel2 {
    fun addMessage(chatMessageLocal: ChatMessage)
    fun setTyping(isTyping: Boolean)
    fun sendMessage(className: String)
    fun getStatus(): LiveData<MutableList<ChatMessage>>
    fun observeUnread(): LiveData<Boolean>
    fun observeTyping(): LiveData<Boolean>
    fun observeMessages(): LiveData<String>
    fun observeErrors(): LiveData<Throwable>
    fun getUnreadCount(): LiveData<Boolean>
    fun showError(messageBody: String)
}
