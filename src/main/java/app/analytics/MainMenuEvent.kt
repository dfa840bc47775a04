/*
 * A SELECT_CONTENT event naming a main-menu choice in ITEM_NAME; the companion holds one shared
 * instance per choice, built when the companion is first used.
 */
package app.analytics

import android.os.Bundle

class MainMenuEvent(itemName: String)  : AnalyticsEvent() {

    companion object {
        val BOOK_ROOM = MainMenuEvent("Book room")
        val FIND_RESERVATION_MENU = MainMenuEvent("Find reservation")
        val CALL_HOTEL_MENU = MainMenuEvent("Call hotel")
        val MAP_MENU = MainMenuEvent("Map")
    }

    override val name = eventName
    val params = Bundle()

    init {
        params.putString(paramKey, itemName)
    }

    override val parameters: Bundle
        get() = params
}
