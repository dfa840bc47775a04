/*
 * Holds reservation details for display. DetailsModel gathers one reservation's site, dates, guest
 * counts and flags, CheckInState names its check-in stage, and items keeps the current list.
 */
package reservation.state

import com.dortanex.mobile.apps.domain.datamodel.SiteAsset

class DetailsHolder {
    data class DetailsModel(
        val zuid: String,
        val siteName: String,
        val siteAsset: SiteAsset,
        val checkInDate: String,
        val checkOutDate: String,
        val reservationHolder: String,
        val additionalGuestFullName: String,
        val nightsCount: Int,
        val state: CheckInState,
        val additionalGuests: Int,
        val bedCount: Int,
        val bookingNumber: String,
        val breakfastIncluded: Boolean,
        val adultsCount: Int,
        val childrenCount: Int,
        val guestRegistration: Boolean,
        val softCheckedIn: Boolean,
        val demoMode: Boolean
    )

    /**
     * Declaration order fixes each constant's ordinal, so reordering changes ordinal() and
     * compareTo results.
     */
    enum class CheckInState {
        PRE_CHECKIN,
        CHECKIN_OPEN,
        IN_HOUSE,
        SHARED,
        INVALID,
        CHECKED_OUT,
        CHECKIN_EXPIRED
    }

    /**
     * Stays null until assigned, which is distinct from an empty list, so readers must handle
     * both.
     */
    var items: List<DetailsModel>? = null
}
