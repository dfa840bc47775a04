package chat

/**
 * One row of the chat list: a message the guest sent, one the front desk sent, or a day header. id is the local or
 * server message id (null for the greeting and headers), date the time shown (a header keeps the raw date) and isSent
 * false for a message that did not reach the server.
 */
data class ChatMessage(
    val id: String? = null,
    val messageType: ChatAuthorType,
    val message: String,
    val date: String = "",
    val isSent: Boolean = true,
    val isSystem: Boolean = false
)

enum class ChatAuthorType {
    SENT,
    RECEIVED,
    HEADER
}
