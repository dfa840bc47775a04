/*
 * Room table of messages tied to a reservation by reservationZuid, each tagged SENT or RECEIVED.
 */
package com.dortanex.mobile.apps.repository.database.entity

import androidx.annotation.Keep
import java.util.UUID
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity
class Message(
    @PrimaryKey val id: String = UUID.randomUUID().toString(),
    val reservationZuid: String,
    val messageType: MessageType,
    val text: String,
    val dateCreated: String,
    val isSent: Boolean
) {

    companion object;

    enum class MessageType {
        SENT,
        RECEIVED
    }
}
