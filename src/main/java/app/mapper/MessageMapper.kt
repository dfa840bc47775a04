/*
 * Converts a stored message into a chat message: any type other than RECEIVED is shown as SENT,
 * and the creation date is formatted with the "HH:mm" pattern.
 */
package app.mapper

import app.checkin.util.convertDateString
import chat.ChatAuthorType
import chat.ChatMessage
import com.dortanex.mobile.apps.repository.database.entity.Message

object MessageMapper {

	fun toMessageModel(message: Message) = ChatMessage(
		id = message.id,
		messageType = if (message.messageType == Message.MessageType.RECEIVED) ChatAuthorType.RECEIVED else ChatAuthorType.SENT,
		message = message.text,
		date = message.dateCreated.convertDateString("HH:mm", true),
		isSent = message.isSent
	)
}
