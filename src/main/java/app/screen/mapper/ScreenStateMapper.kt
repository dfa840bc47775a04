package app.screen.mapper

import app.analytics.DialogMessages
import app.contentcard.ContentCard
import app.contentcard.ContentCardWithLinks
import app.contentcard.SimpleContentCard
import com.google.firebase.Firebase
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.carddatalayer.LinkButton
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset
import app.config.RemoteStrings
import java.util.ArrayList

/**
 * Builds the dialog cards for each screen state, taking the header image from the matching site asset.
 */
class ScreenStateMapper : CardDataSource {
    override fun cancelCards(siteAssets: ArrayList<SiteAppAsset>?): ContentCard {
        // Asset names are matched exactly and case-sensitively. find keeps the first match, so a
        // later duplicate "ERROR_HEADER" in the list is ignored. A null list, or a list without
        // that name, leaves headerImage null.
        val headerImage: SiteAppAsset? = siteAssets?.find { it.name == "ERROR_HEADER" }
        // With no matching asset this becomes SiteAsset(null, null). The bundled drawable is still
        // passed below, so every card carries a local image as well. The timestamp is handed over
        // in its toString() form, or null when the asset is missing.
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        // Every text here is looked up by key through RemoteStrings with the same three trailing
        // arguments. Keep them identical when adding a card so all dialogs resolve their strings
        // the same way.
        return ContentCard(
            id = DialogMessages.reservationUnknownError,
            siteAsset = siteAsset,
            headerImage = R.drawable.header_error,
            title = RemoteStrings.getString(Firebase, "error_title", "getString(...)", "\\n", "\n"),
            description = RemoteStrings.getString(Firebase, "reservation_not_found_description", "getString(...)", "\\n", "\n"),
            primaryAction = RemoteStrings.getString(Firebase, "ok_action", "getString(...)", "\\n", "\n"),
            secondaryAction = null
        )
    }

    override fun validateCards(siteAssets: ArrayList<SiteAppAsset>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.find { it.name == "ERROR_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        // Uses the deep-link wording of the not-found description. verifyCards builds a card with
        // the same id and the plain wording.
        return ContentCard(
            id = DialogMessages.reservationNotFoundError,
            siteAsset = siteAsset,
            headerImage = R.drawable.header_error,
            title = RemoteStrings.getString(Firebase, "reservation_not_found_title", "getString(...)", "\\n", "\n"),
            description = RemoteStrings.getString(Firebase, "reservation_not_found_deep_link_description", "getString(...)", "\\n", "\n"),
            primaryAction = RemoteStrings.getString(Firebase, "try_again_action", "getString(...)", "\\n", "\n"),
            secondaryAction = null
        )
    }

    override fun fetchCardOptions(siteAssets: ArrayList<SiteAppAsset>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.find { it.name == "ERROR_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        // The only button sits in secondaryAction and primaryAction is null. The other
        // single-button cards here use the primary slot instead.
        return ContentCard(
            id = DialogMessages.roomNotReadyError,
            siteAsset = siteAsset,
            headerImage = R.drawable.header_error,
            title = RemoteStrings.getString(Firebase, "error_title", "getString(...)", "\\n", "\n"),
            description = RemoteStrings.getString(Firebase, "checkin_room_not_ready_description", "getString(...)", "\\n", "\n"),
            primaryAction = null,
            secondaryAction = RemoteStrings.getString(Firebase, "ok_action", "getString(...)", "\\n", "\n")
        )
    }

    override fun fetchCardStatus(siteAssets: ArrayList<SiteAppAsset>?): SimpleContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.find { it.name == "PAYMENT_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        // SimpleContentCard takes no actions, so this loading card, like the other
        // SimpleContentCard results, is built with no button at all.
        return SimpleContentCard(
            id = DialogMessages.registeringCardLoading,
            siteAsset = siteAsset,
            headerImage = R.drawable.header_registering_card,
            title = RemoteStrings.getString(Firebase, "payment_processing_token_title", "getString(...)", "\\n", "\n"),
            description = RemoteStrings.getString(Firebase, "please_wait", "getString(...)", "\\n", "\n")
        )
    }

    override fun fetchCardDetails(siteAssets: ArrayList<SiteAppAsset>?): SimpleContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.find { it.name == "FIND_RESERVATION_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        // The "please_wait" description is shared with fetchCardStatus, listCardsForGuest and
        // getCardBalance, so editing that key changes all four loading cards.
        return SimpleContentCard(
            id = DialogMessages.findReservationLoading,
            siteAsset = siteAsset,
            headerImage = R.drawable.header_find_reservation,
            title = RemoteStrings.getString(Firebase, "finding_reservation_title", "getString(...)", "\\n", "\n"),
            description = RemoteStrings.getString(Firebase, "please_wait", "getString(...)", "\\n", "\n")
        )
    }

    override fun getCardList(siteAssets: ArrayList<SiteAppAsset>?): SimpleContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.find { it.name == "CHECKED_IN_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        // Unlike the other loading cards, this one has its own description key rather than
        // "please_wait".
        return SimpleContentCard(
            id = DialogMessages.checkInLoading,
            siteAsset = siteAsset,
            headerImage = R.drawable.header_checked_in,
            title = RemoteStrings.getString(Firebase, "checkin_processing_title", "getString(...)", "\\n", "\n"),
            description = RemoteStrings.getString(Firebase, "checkin_processing_description", "getString(...)", "\\n", "\n")
        )
    }

    override fun listCardsForGuest(siteAssets: ArrayList<SiteAppAsset>?): SimpleContentCard {
        // Loading card for the checkoutLoading id. Its header asset name must match
        // "CHECK_OUT_HEADER" exactly, or only the bundled drawable remains.
        val headerImage: SiteAppAsset? = siteAssets?.find { it.name == "CHECK_OUT_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return SimpleContentCard(
            id = DialogMessages.checkoutLoading,
            siteAsset = siteAsset,
            headerImage = R.drawable.header_checkout,
            title = RemoteStrings.getString(Firebase, "checkout_processing_title", "getString(...)", "\\n", "\n"),
            description = RemoteStrings.getString(Firebase, "please_wait", "getString(...)", "\\n", "\n")
        )
    }

    override fun getCardBalance(siteAssets: ArrayList<SiteAppAsset>?): SimpleContentCard {
        // PRE_CHECKED_IN_HEADER is shared with lockCards, refreshCards and archiveCards, so
        // replacing that one asset changes the header of all four cards.
        val headerImage: SiteAppAsset? = siteAssets?.find { it.name == "PRE_CHECKED_IN_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return SimpleContentCard(
            id = DialogMessages.guestRegistrationLoading,
            siteAsset = siteAsset,
            headerImage = R.drawable.header_pre_checkin,
            title = RemoteStrings.getString(Firebase, "finishing_registration_title", "getString(...)", "\\n", "\n"),
            description = RemoteStrings.getString(Firebase, "please_wait", "getString(...)", "\\n", "\n")
        )
    }

    override fun lockCards(siteAssets: ArrayList<SiteAppAsset>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.find { it.name == "PRE_CHECKED_IN_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        // A two-button card: checkin_action fills the primary slot and cancel_action the
        // secondary.
        return ContentCard(
            id = DialogMessages.readyToCheckInInfo,
            siteAsset = siteAsset,
            headerImage = R.drawable.header_pre_checkin,
            title = RemoteStrings.getString(Firebase, "checkin_pre_auth_info_title", "getString(...)", "\\n", "\n"),
            description = RemoteStrings.getString(Firebase, "checkin_pre_auth_info_description", "getString(...)", "\\n", "\n"),
            primaryAction = RemoteStrings.getString(Firebase, "checkin_action", "getString(...)", "\\n", "\n"),
            secondaryAction = RemoteStrings.getString(Firebase, "cancel_action", "getString(...)", "\\n", "\n")
        )
    }

    override fun unlockCards(siteAssets: ArrayList<SiteAppAsset>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.find { it.name == "ERROR_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return ContentCard(
            id = DialogMessages.registeringSignatureError,
            siteAsset = siteAsset,
            headerImage = R.drawable.header_error,
            title = RemoteStrings.getString(Firebase, "signature_heading", "getString(...)", "\\n", "\n"),
            description = RemoteStrings.getString(Firebase, "signature_error", "getString(...)", "\\n", "\n"),
            primaryAction = RemoteStrings.getString(Firebase, "ok_action", "getString(...)", "\\n", "\n"),
            secondaryAction = null
        )
    }

    override fun refreshCards(siteAssets: ArrayList<SiteAppAsset>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.find { it.name == "PRE_CHECKED_IN_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        // The id marks an error, yet this card takes the pre-check-in asset and drawable and the
        // welcome title, not the error header used by the other error cards.
        return ContentCard(
            id = DialogMessages.reservationUnauthorisedError,
            siteAsset = siteAsset,
            headerImage = R.drawable.header_pre_checkin,
            title = RemoteStrings.getString(Firebase, "welcome_to_title", "getString(...)", "\\n", "\n"),
            description = RemoteStrings.getString(Firebase, "manual_checkin_no_key_description", "getString(...)", "\\n", "\n"),
            primaryAction = RemoteStrings.getString(Firebase, "ok_action", "getString(...)", "\\n", "\n"),
            secondaryAction = null
        )
    }

    override fun getCardDetailsList(siteAssets: ArrayList<SiteAppAsset>?): ContentCardWithLinks {
        val headerImage: SiteAppAsset? = siteAssets?.find { it.name == "TERMS_AND_CONDITIONS_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        // This card has no id. Each link is a LinkButton whose second argument is null, and only
        // its label comes from remote strings. The accept and decline labels are separate from the
        // two links.
        return ContentCardWithLinks(
            siteAsset = siteAsset,
            headerImage = R.drawable.header_terms_and_conditions,
            title = RemoteStrings.getString(Firebase, "toc_dialog_title", "getString(...)", "\\n", "\n"),
            description = RemoteStrings.getString(Firebase, "toc_dialog_description", "getString(...)", "\\n", "\n"),
            acceptAction = RemoteStrings.getString(Firebase, "accept_action", "getString(...)", "\\n", "\n"),
            declineAction = RemoteStrings.getString(Firebase, "do_not_accept_action", "getString(...)", "\\n", "\n"),
            primaryAction = LinkButton(RemoteStrings.getString(Firebase, "toc_dialog_read_toc_hotel", "getString(...)", "\\n", "\n"), null),
            secondaryAction = LinkButton(RemoteStrings.getString(Firebase, "toc_dialog_read_policy", "getString(...)", "\\n", "\n"), null),
        )
    }

    override fun verifyCards(siteAssets: ArrayList<SiteAppAsset>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.find { it.name == "ERROR_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        // Same id as validateCards. The two differ only in the description key, so the id alone
        // does not tell which wording was shown.
        return ContentCard(
            id = DialogMessages.reservationNotFoundError,
            siteAsset = siteAsset,
            headerImage = R.drawable.header_error,
            title = RemoteStrings.getString(Firebase, "reservation_not_found_title", "getString(...)", "\\n", "\n"),
            description = RemoteStrings.getString(Firebase, "reservation_not_found_description", "getString(...)", "\\n", "\n"),
            primaryAction = RemoteStrings.getString(Firebase, "try_again_action", "getString(...)", "\\n", "\n"),
            secondaryAction = null
        )
    }

    override fun updateCards(siteAssets: ArrayList<SiteAppAsset>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.find { it.name == "ERROR_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        // A retry card: try_again_action is primary and continue_action secondary. resetCards and
        // saveCards use the same pair.
        return ContentCard(
            id = DialogMessages.checkOutFailedError,
            siteAsset = siteAsset,
            headerImage = R.drawable.header_error,
            title = RemoteStrings.getString(Firebase, "error_title", "getString(...)", "\\n", "\n"),
            description = RemoteStrings.getString(Firebase, "checkout_failed_description", "getString(...)", "\\n", "\n"),
            primaryAction = RemoteStrings.getString(Firebase, "try_again_action", "getString(...)", "\\n", "\n"),
            secondaryAction = RemoteStrings.getString(Firebase, "continue_action", "getString(...)", "\\n", "\n")
        )
    }

    override fun activateCards(siteAssets: ArrayList<SiteAppAsset>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.find { it.name == "ERROR_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return ContentCard(
            id = DialogMessages.verifyPhoneError,
            siteAsset = siteAsset,
            headerImage = R.drawable.header_error,
            title = RemoteStrings.getString(Firebase, "phone_verification_skip_title", "getString(...)", "\\n", "\n"),
            description = RemoteStrings.getString(Firebase, "phone_verification_skip_description", "getString(...)", "\\n", "\n"),
            primaryAction = RemoteStrings.getString(Firebase, "ok_action", "getString(...)", "\\n", "\n"),
            secondaryAction = null
        )
    }

    override fun syncCards(siteAssets: ArrayList<SiteAppAsset>?): ContentCard {
        // "CHECKED_OUT_HEADER" is a different asset name from the "CHECK_OUT_HEADER" used by
        // listCardsForGuest, and each is paired with its own drawable.
        val headerImage: SiteAppAsset? = siteAssets?.find { it.name == "CHECKED_OUT_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return ContentCard(
            id = DialogMessages.checkOutSuccessInfo,
            siteAsset = siteAsset,
            headerImage = R.drawable.header_checked_out,
            title = RemoteStrings.getString(Firebase, "checkout_complete_title", "getString(...)", "\\n", "\n"),
            description = RemoteStrings.getString(Firebase, "checkout_complete_description", "getString(...)", "\\n", "\n"),
            primaryAction = RemoteStrings.getString(Firebase, "finish_action", "getString(...)", "\\n", "\n"),
            secondaryAction = null
        )
    }

    override fun resetCards(siteAssets: ArrayList<SiteAppAsset>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.find { it.name == "ERROR_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return ContentCard(
            id = DialogMessages.checkInFailedError,
            siteAsset = siteAsset,
            headerImage = R.drawable.header_error,
            title = RemoteStrings.getString(Firebase, "error_title", "getString(...)", "\\n", "\n"),
            description = RemoteStrings.getString(Firebase, "checkin_failed_description", "getString(...)", "\\n", "\n"),
            primaryAction = RemoteStrings.getString(Firebase, "try_again_action", "getString(...)", "\\n", "\n"),
            secondaryAction = RemoteStrings.getString(Firebase, "continue_action", "getString(...)", "\\n", "\n")
        )
    }

    override fun removeCards(siteAssets: ArrayList<SiteAppAsset>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.find { it.name == "ERROR_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return ContentCard(
            id = DialogMessages.noInternetError,
            siteAsset = siteAsset,
            headerImage = R.drawable.header_error,
            title = RemoteStrings.getString(Firebase, "no_internet_title", "getString(...)", "\\n", "\n"),
            description = RemoteStrings.getString(Firebase, "no_internet_description", "getString(...)", "\\n", "\n"),
            primaryAction = RemoteStrings.getString(Firebase, "ok_action", "getString(...)", "\\n", "\n"),
            secondaryAction = null
        )
    }

    override fun deleteCards(siteAssets: ArrayList<SiteAppAsset>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.find { it.name == "ERROR_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        // Title and description are fixed English text rather than remote keys, so they never
        // change with remote config. Only the button label is looked up.
        return ContentCard(
            id = DialogMessages.zdkSetupError,
            siteAsset = siteAsset,
            headerImage = R.drawable.header_error,
            title = "Failed to initialise the app",
            description = "Try to close the app and start it again, if error still occur then uninstall the app and install it again.",
            primaryAction = RemoteStrings.getString(Firebase, "ok_action", "getString(...)", "\\n", "\n"),
            secondaryAction = null
        )
    }

    override fun loadCards(siteAssets: ArrayList<SiteAppAsset>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.find { it.name == "ERROR_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return ContentCard(
            id = DialogMessages.reservationExpiredError,
            siteAsset = siteAsset,
            headerImage = R.drawable.header_error,
            title = RemoteStrings.getString(Firebase, "reservation_expired_title", "getString(...)", "\\n", "\n"),
            description = RemoteStrings.getString(Firebase, "reservation_expired_description", "getString(...)", "\\n", "\n"),
            primaryAction = RemoteStrings.getString(Firebase, "ok_action", "getString(...)", "\\n", "\n"),
            secondaryAction = null
        )
    }

    override fun saveCards(siteAssets: ArrayList<SiteAppAsset>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.find { it.name == "ERROR_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return ContentCard(
            id = DialogMessages.registeringPaymentError,
            siteAsset = siteAsset,
            headerImage = R.drawable.header_error,
            title = RemoteStrings.getString(Firebase, "error_title", "getString(...)", "\\n", "\n"),
            description = RemoteStrings.getString(Firebase, "payment_register_card_failed_description", "getString(...)", "\\n", "\n"),
            primaryAction = RemoteStrings.getString(Firebase, "try_again_action", "getString(...)", "\\n", "\n"),
            secondaryAction = RemoteStrings.getString(Firebase, "continue_action", "getString(...)", "\\n", "\n")
        )
    }

    override fun archiveCards(siteAssets: ArrayList<SiteAppAsset>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.find { it.name == "PRE_CHECKED_IN_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        // Shares the welcome title, pre-check-in header and ok button with refreshCards. The id
        // and description key tell the two apart.
        return ContentCard(
            id = DialogMessages.manualCheckInPendingInfo,
            siteAsset = siteAsset,
            headerImage = R.drawable.header_pre_checkin,
            title = RemoteStrings.getString(Firebase, "welcome_to_title", "getString(...)", "\\n", "\n"),
            description = RemoteStrings.getString(Firebase, "manual_checkin_description", "getString(...)", "\\n", "\n"),
            primaryAction = RemoteStrings.getString(Firebase, "ok_action", "getString(...)", "\\n", "\n"),
            secondaryAction = null
        )
    }
}
