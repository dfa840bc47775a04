package app.api

import org.junit.Assert.assertEquals
import org.junit.Test
import rs.rbt.aliceapi.models.guest.messaging.Message
import rs.rbt.aliceapi.models.guest.messaging.MessageAuthorType

// Chat history order: messages sort by the instant they were written, whatever their zone; no date goes first.
class MessageDateComparatorTest {
    private fun message(id: Int, date: String?) = Message(1, MessageAuthorType.guest, date, null, id, null)

    @Test
    fun messagesSortByTheirInstant() {
        val messages = listOf(
            message(1, "2026-01-02T10:00:00Z"),
            message(2, "2026-01-02T11:30:00+02:00"),
            message(3, null),
            message(4, "2026-01-01T23:00:00Z")
        )
        assertEquals(listOf(3, 4, 2, 1), messages.sortedWith(MessageDateComparator<Message>()).map { it.id })
    }
}
