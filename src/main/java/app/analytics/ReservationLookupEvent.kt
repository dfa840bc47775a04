package app.analytics

import android.os.Bundle

/**
 * A SELECT_CONTENT event with the given label as ITEM_NAME; FIND_RESERVATION_LOOKUP logs "Find
 * reservation", the same value as MainMenuEvent.FIND_RESERVATION_MENU and
 * SearchNextEvent.FIND_RESERVATION.
 */
class ReservationLookupEvent(itemName: String)  : AnalyticsEvent() {

    companion object {
        val FIND_RESERVATION_LOOKUP = ReservationLookupEvent("Find reservation")
        val BOOK_ROOM = ReservationLookupEvent("Book a room")
    }

    override val name = eventName
    val params = Bundle()

    init {
        params.putString(paramKey, itemName)
    }

    override val parameters: Bundle
        get() = params
}
