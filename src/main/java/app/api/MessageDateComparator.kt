/*
 * Orders messages by dateCreated through DateComparator.compareDates; a null message throws
 * NullPointerException.
 */
package app.api

import rs.rbt.aliceapi.models.guest.messaging.Message
import sorting.DateComparator

class MessageDateComparator<T> : Comparator<Message> {
    override fun compare(msg1: Message?, msg2: Message?): Int {
        return DateComparator.compareDates(msg1!!.dateCreated , msg2!!.dateCreated)
    }
}
