/*
 * Builds ContentCardDataModel values for the my-stay cards: pre-check-in, key tutorial, breakfast
 * and key-not-active. Each companion function looks up one header asset by name in the list it is
 * given. It wraps that asset's URL and timestamp in a SiteAsset and pairs it with a drawable and a
 * CardAction. Texts are read from Firebase Remote Config at call time. The constructor flags and
 * isTutorialShown belong to instances, while the builders live in the companion and neither read
 * nor change them.
 */
package app.tellano

import app.analytics.GuestActionEvent
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.mobile.apps.tellano.datamodel.ContentCardDataModel
import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset
import app.prefs.PreferencesStore

/**
 * Class responsible for creating ContentCardDataModel instances for different states in the my-stay feature.
 */
class ContentCardFactory(
    val isPreCheckedIn: Boolean,
    val sharedPrefsManager: PreferencesStore,
    val isCheckinOpen: Boolean,
    val isKeyEnabled: Boolean,
    // Which of the my stay cards for check-in failure, check-out and the stay's extras show
    val hideCheckInErrorCard: Boolean,
    val pmsRetryEnabled: Boolean,
    val showCheckOutExtraCard: Boolean,
    val checkOutEnabled: Boolean
) {

    /**
     * Mutable per-instance flag that starts false; none of the companion builders below read or
     * set it.
     */
    var isTutorialShown = false

    companion object {

        /**
         * Creates a pre-checked-in card for the user's current reservation.
         * A ContentCardDataModel is equipped with strings fetched from Firebase Remote Config and an image.
         */
        fun createPreCheckinCard(headers: ArrayList<SiteAppAsset>) = run {
            // If no asset has this name, find returns null, and the safe calls then give SiteAsset
            // a null URL and a null timestamp instead of failing.
            val preCheckedInAsset = headers.find { it.name == "PRE_CHECKED_IN_HEADER" }

            val siteAsset =
                SiteAsset(preCheckedInAsset?.url, preCheckedInAsset?.timeStamp?.toString())
            // Title, description and button text are fetched from Remote Config on every call, so
            // they reflect whichever values are active at that moment.
            ContentCardDataModel(
                analyticsTag = GuestActionEvent.checkInReady,
                title = Firebase.remoteConfig.getString("checkin_pre_auth_info_title"),
                content = Firebase.remoteConfig.getString("checkin_pre_auth_info_description"),
                siteAsset = siteAsset,
                priority = R.drawable.header_pre_checkin,
                action = ContentCardDataModel.CardAction.CHECK_IN,
                false,
                buttonText = Firebase.remoteConfig.getString("my_stay_finalize_checkin_action")
            )
        }

        fun createKeyTutorialCard(headers: ArrayList<SiteAppAsset>) = run {
            // Only the button carries text on this card; title and content are passed as empty
            // strings.
            val keyTutorialAsset = headers.find { it.name == "KEY_TUTORIAL_HEADER" }

            val siteAsset =
                SiteAsset(keyTutorialAsset?.url, keyTutorialAsset?.timeStamp?.toString())
            // Literal backslash-n sequences in the fetched button text are replaced with real line
            // breaks, so a value written as Show\nguide renders on two lines.
            ContentCardDataModel(
                analyticsTag = GuestActionEvent.showKeyTutorial,
                title = "",
                content = "",
                siteAsset = siteAsset,
                priority = R.drawable.header_room_key,
                action = ContentCardDataModel.CardAction.KEY_TUTORIAL,
                false,
                buttonText = Firebase.remoteConfig.getString("show_tutorial_action")
                    .replace("\\n", "\n")
            )
        }

        fun createBreakfastCard(headers: ArrayList<SiteAppAsset>) = run {
            // As with the key tutorial card, only the button text is set, and title and content
            // stay empty.
            val breakfastHeaderAsset = headers.find { it.name == "BREAKFAST_HEADER" }

            val siteAsset =
                SiteAsset(breakfastHeaderAsset?.url, breakfastHeaderAsset?.timeStamp?.toString())
            ContentCardDataModel(
                analyticsTag = GuestActionEvent.showBreakfastTicket,
                title = "",
                content = "",
                siteAsset = siteAsset,
                priority = R.drawable.header_breakfast,
                action = ContentCardDataModel.CardAction.BREAKFAST,
                false,
                buttonText = Firebase.remoteConfig.getString("breakfast_ticket_action")
            )
        }

        fun createKeyNotActiveCard(headers: ArrayList<SiteAppAsset>) = run {
            // Reuses the key tutorial header asset and drawable rather than a header of its own.
            val keyTutorialAsset = headers.find { it.name == "KEY_TUTORIAL_HEADER" }
            val siteAsset =
                SiteAsset(keyTutorialAsset?.url, keyTutorialAsset?.timeStamp?.toString())

            // No buttonText is passed, so the model's default value for it applies, and
            // CardAction.NONE gives the card no tap action.
            ContentCardDataModel(
                analyticsTag = GuestActionEvent.checkedOut,
                title = Firebase.remoteConfig.getString("my_stay_key_not_active_title"),
                content = Firebase.remoteConfig.getString("my_stay_key_not_active_description"),
                siteAsset = siteAsset,
                priority = R.drawable.header_room_key,
                action = ContentCardDataModel.CardAction.NONE,
                false
            )
        }
    }
}
