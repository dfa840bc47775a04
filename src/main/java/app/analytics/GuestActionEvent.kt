/*
 * Builds SELECT_CONTENT events whose ITEM_NAME is the item name prefixed with "Card tapped: ". The
 * companion keeps ready-made instances and plain strings that callers can pass to the constructor,
 * such as GuestActionEvent(showKey), which logs "Card tapped: Show key".
 */
package app.analytics

import android.os.Bundle

class GuestActionEvent(itemName: String)  : AnalyticsEvent() {

    companion object {
        val CHAT = GuestActionEvent("Chat")
        val CALL_HOTEL = GuestActionEvent("Call hotel")
        val MAP = GuestActionEvent("Map")
        val MORE_INFO = GuestActionEvent("More info")
        val WARNING = GuestActionEvent("Warning")
        val OFFER_DETAILS = GuestActionEvent("Offer details")
        val tellano_room_key_continue_tapped = GuestActionEvent("Room key continue")
        val tellano_room_key_finish_error_fetching_keys = GuestActionEvent("Room key error fetching keys")
        val tellano_room_key_cancel_tapped = GuestActionEvent("Room key cancel")
        val tellano_room_key_finish_tapped = GuestActionEvent("Room key finish")
        val tellano_room_key_hide_keyboard_tapped = GuestActionEvent("Room key hide keyboard")

        /**
         * Being const, this is inlined into init, so the instances above see its value even though
         * the companion builds them first; as a plain val it would still be null then and give
         * "null: Chat".
         */
        const val cardTapped = "Card tapped"

        const val showKey = "Show key"
        const val showBreakfastTicket = "Show breakfast ticket"
        const val showKeyTutorial = "Show key tutorial"
        const val finishRegistration = "Finish registration"
        const val preCheckedIn = "Pre checked-in"
        const val checkInExpired = "Check-in expired"
        const val checkInReady = "Check-in ready"
        const val checkInFailed = "Check-in failed"
        const val checkoutReady = "Checkout ready"
        const val checkInBlocked = "Check-in blocked"
        const val checkedOut = "Checked out"
        const val checkoutFailed = "Checkout failed"
        const val checkoutExpired = "Checkout expired"
        const val keysFetchingInProgress = "Keys fetching in progress"
        const val keysFetchingFailed = "Keys fetching failed"
        const val keyNotActive = "Key not active"
        const val keyNotAvailable = "Key not available"
        const val notRegisteredCheckInOpen = "Not registered - check-in open"
        const val unauthorized = "Unauthorized"
        const val manualCheckInPending = "Manual check-in pending"
        const val softCheckInInfo = "Soft check-in info"
        const val showOffer = "Show offer"
    }

    override val name = eventName
    /**
     * Companion instances are shared, and parameters returns this Bundle itself, so a change to it
     * shows up in every later log of that instance.
     */
    val params = Bundle()

    init {
        // For example CHAT yields "Card tapped: Chat" and tellano_room_key_cancel_tapped yields
        // "Card tapped: Room key cancel".
        params.putString(paramKey, "$cardTapped: $itemName")
    }

    override val parameters: Bundle
        get() = params
}
