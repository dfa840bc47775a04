/*
 * Turns a loosely typed list of site assets into a ready-to-show dialog card for one screen state,
 * with one CardDataSource override per state. Each method picks the first SiteAppAsset whose name
 * equals a fixed header key and wraps its url and timestamp text in a SiteAsset. It then builds
 * the card from that asset, a bundled drawable and texts that, with one exception, are fetched by
 * key from RemoteStrings. Error and info states return a ContentCard with one or two action texts,
 * loading states return a SimpleContentCard with only title and content, and the terms state
 * returns a ContentCardWithLinks. The class has no fields, so calls share no state, may run in any
 * order, and each call builds a new card and reads its texts again.
 */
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

/**
 * Builds the dialog cards for each screen state, taking the header image from the matching site asset.
 */
class ScreenStateMapper : CardDataSource {
    /**
     * Card for the reservation-unknown error. The lookup pattern here is repeated in every method,
     * so a change to how headers are resolved has to be made in each one.
     */
    override fun cancelCards(siteAssets: List<*>?): ContentCard {
        // filterIsInstance drops every element that is not a SiteAppAsset, so strings or other
        // types in the untyped list are skipped silently. find then returns the first match by
        // name, so with duplicate ERROR_HEADER entries the earliest one wins. A null list, an
        // empty list or no match all leave headerImage null.
        val headerImage: SiteAppAsset? = siteAssets?.filterIsInstance<SiteAppAsset>()?.find { it.name == "ERROR_HEADER" }
        // Example: an entry named ERROR_HEADER with url U and timeStamp T gives SiteAsset(U,
        // T.toString()). With no match, both arguments are null, while the card still carries the
        // bundled drawable passed next.
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        // Single-button error card: the OK text fills actionLabel and actionUrl stays null. Every
        // RemoteStrings call in this class passes Firebase, the key, the literal text
        // "getString(...)", then a backslash-n sequence and a real newline character as its last
        // two arguments.
        return ContentCard(
            analyticsTag = DialogMessages.reservationUnknownError,
            siteAsset = siteAsset,
            imageResId = R.drawable.header_error,
            title = RemoteStrings.getString(Firebase, "error_title", "getString(...)", "\\n", "\n"),
            content = RemoteStrings.getString(Firebase, "reservation_not_found_description", "getString(...)", "\\n", "\n"),
            actionLabel = RemoteStrings.getString(Firebase, "ok_action", "getString(...)", "\\n", "\n"),
            actionUrl = null
        )
    }

    /**
     * Reservation-not-found card whose content uses reservation_not_found_deep_link_description.
     * It shares its tag, header, title and try-again text with verifyCards, so the two cards carry
     * the same DialogMessages.reservationNotFoundError and differ only in their content key.
     */
    override fun validateCards(siteAssets: List<*>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.filterIsInstance<SiteAppAsset>()?.find { it.name == "ERROR_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return ContentCard(
            analyticsTag = DialogMessages.reservationNotFoundError,
            siteAsset = siteAsset,
            imageResId = R.drawable.header_error,
            title = RemoteStrings.getString(Firebase, "reservation_not_found_title", "getString(...)", "\\n", "\n"),
            content = RemoteStrings.getString(Firebase, "reservation_not_found_deep_link_description", "getString(...)", "\\n", "\n"),
            actionLabel = RemoteStrings.getString(Firebase, "try_again_action", "getString(...)", "\\n", "\n"),
            actionUrl = null
        )
    }

    override fun fetchCardOptions(siteAssets: List<*>?): ContentCard {
        // Same ERROR_HEADER fallback as the other error cards: an empty list gives the same null
        // header as a null list.
        val headerImage: SiteAppAsset? = siteAssets?.filterIsInstance<SiteAppAsset>()?.find { it.name == "ERROR_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        // The only button sits in actionUrl and actionLabel is null. The other
        // single-button cards here use the primary slot instead.
        return ContentCard(
            analyticsTag = DialogMessages.roomNotReadyError,
            siteAsset = siteAsset,
            imageResId = R.drawable.header_error,
            title = RemoteStrings.getString(Firebase, "error_title", "getString(...)", "\\n", "\n"),
            content = RemoteStrings.getString(Firebase, "checkin_room_not_ready_description", "getString(...)", "\\n", "\n"),
            actionLabel = null,
            actionUrl = RemoteStrings.getString(Firebase, "ok_action", "getString(...)", "\\n", "\n")
        )
    }

    /**
     * Loading card for the payment step. It looks up PAYMENT_HEADER instead of ERROR_HEADER and
     * returns a SimpleContentCard, which takes no action fields, so no action text is fetched
     * here.
     */
    override fun fetchCardStatus(siteAssets: List<*>?): SimpleContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.filterIsInstance<SiteAppAsset>()?.find { it.name == "PAYMENT_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return SimpleContentCard(
            analyticsTag = DialogMessages.registeringCardLoading,
            siteAsset = siteAsset,
            imageResId = R.drawable.header_registering_card,
            title = RemoteStrings.getString(Firebase, "payment_processing_token_title", "getString(...)", "\\n", "\n"),
            content = RemoteStrings.getString(Firebase, "please_wait", "getString(...)", "\\n", "\n")
        )
    }

    /**
     * Loading card that uses FIND_RESERVATION_HEADER and header_find_reservation. Its content key
     * please_wait is also used by fetchCardStatus, listCardsForGuest and getCardBalance, so
     * changing that one remote string changes all four loading cards.
     */
    override fun fetchCardDetails(siteAssets: List<*>?): SimpleContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.filterIsInstance<SiteAppAsset>()?.find { it.name == "FIND_RESERVATION_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return SimpleContentCard(
            analyticsTag = DialogMessages.findReservationLoading,
            siteAsset = siteAsset,
            imageResId = R.drawable.header_find_reservation,
            title = RemoteStrings.getString(Firebase, "finding_reservation_title", "getString(...)", "\\n", "\n"),
            content = RemoteStrings.getString(Firebase, "please_wait", "getString(...)", "\\n", "\n")
        )
    }

    /**
     * Check-in loading card. Of the five SimpleContentCard builders, it is the only one with its
     * own description key (checkin_processing_description) instead of please_wait. It uses
     * CHECKED_IN_HEADER and header_checked_in.
     */
    override fun getCardList(siteAssets: List<*>?): SimpleContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.filterIsInstance<SiteAppAsset>()?.find { it.name == "CHECKED_IN_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return SimpleContentCard(
            analyticsTag = DialogMessages.checkInLoading,
            siteAsset = siteAsset,
            imageResId = R.drawable.header_checked_in,
            title = RemoteStrings.getString(Firebase, "checkin_processing_title", "getString(...)", "\\n", "\n"),
            content = RemoteStrings.getString(Firebase, "checkin_processing_description", "getString(...)", "\\n", "\n")
        )
    }

    /**
     * Checkout loading card. It looks up CHECK_OUT_HEADER, which is a different key from
     * CHECKED_OUT_HEADER used by syncCards, so the loading and success screens can show different
     * remote headers.
     */
    override fun listCardsForGuest(siteAssets: List<*>?): SimpleContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.filterIsInstance<SiteAppAsset>()?.find { it.name == "CHECK_OUT_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return SimpleContentCard(
            analyticsTag = DialogMessages.checkoutLoading,
            siteAsset = siteAsset,
            imageResId = R.drawable.header_checkout,
            title = RemoteStrings.getString(Firebase, "checkout_processing_title", "getString(...)", "\\n", "\n"),
            content = RemoteStrings.getString(Firebase, "please_wait", "getString(...)", "\\n", "\n")
        )
    }

    /**
     * Loading card that uses PRE_CHECKED_IN_HEADER and header_pre_checkin. lockCards, refreshCards
     * and archiveCards use the same pair, so a site asset under that name changes all four
     * dialogs.
     */
    override fun getCardBalance(siteAssets: List<*>?): SimpleContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.filterIsInstance<SiteAppAsset>()?.find { it.name == "PRE_CHECKED_IN_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return SimpleContentCard(
            analyticsTag = DialogMessages.guestRegistrationLoading,
            siteAsset = siteAsset,
            imageResId = R.drawable.header_pre_checkin,
            title = RemoteStrings.getString(Firebase, "finishing_registration_title", "getString(...)", "\\n", "\n"),
            content = RemoteStrings.getString(Firebase, "please_wait", "getString(...)", "\\n", "\n")
        )
    }

    /**
     * Two-action info card: checkin_action goes into actionLabel, and the text of cancel_action
     * goes into actionUrl. As in fetchCardOptions, the actionUrl field here receives a display
     * text read from RemoteStrings.
     */
    override fun lockCards(siteAssets: List<*>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.filterIsInstance<SiteAppAsset>()?.find { it.name == "PRE_CHECKED_IN_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return ContentCard(
            analyticsTag = DialogMessages.readyToCheckInInfo,
            siteAsset = siteAsset,
            imageResId = R.drawable.header_pre_checkin,
            title = RemoteStrings.getString(Firebase, "checkin_pre_auth_info_title", "getString(...)", "\\n", "\n"),
            content = RemoteStrings.getString(Firebase, "checkin_pre_auth_info_description", "getString(...)", "\\n", "\n"),
            actionLabel = RemoteStrings.getString(Firebase, "checkin_action", "getString(...)", "\\n", "\n"),
            actionUrl = RemoteStrings.getString(Firebase, "cancel_action", "getString(...)", "\\n", "\n")
        )
    }

    /**
     * Signature error card. It has the usual ERROR_HEADER and header_error pair and a single OK
     * text, but it takes its title from signature_heading instead of the shared error_title key.
     */
    override fun unlockCards(siteAssets: List<*>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.filterIsInstance<SiteAppAsset>()?.find { it.name == "ERROR_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return ContentCard(
            analyticsTag = DialogMessages.registeringSignatureError,
            siteAsset = siteAsset,
            imageResId = R.drawable.header_error,
            title = RemoteStrings.getString(Firebase, "signature_heading", "getString(...)", "\\n", "\n"),
            content = RemoteStrings.getString(Firebase, "signature_error", "getString(...)", "\\n", "\n"),
            actionLabel = RemoteStrings.getString(Firebase, "ok_action", "getString(...)", "\\n", "\n"),
            actionUrl = null
        )
    }

    /**
     * Tagged reservationUnauthorisedError, yet it uses the pre-check-in header and the
     * welcome_to_title title instead of the error header. It matches archiveCards in everything
     * except the tag and the content key (manual_checkin_no_key_description against
     * manual_checkin_description).
     */
    override fun refreshCards(siteAssets: List<*>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.filterIsInstance<SiteAppAsset>()?.find { it.name == "PRE_CHECKED_IN_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return ContentCard(
            analyticsTag = DialogMessages.reservationUnauthorisedError,
            siteAsset = siteAsset,
            imageResId = R.drawable.header_pre_checkin,
            title = RemoteStrings.getString(Firebase, "welcome_to_title", "getString(...)", "\\n", "\n"),
            content = RemoteStrings.getString(Firebase, "manual_checkin_no_key_description", "getString(...)", "\\n", "\n"),
            actionLabel = RemoteStrings.getString(Firebase, "ok_action", "getString(...)", "\\n", "\n"),
            actionUrl = null
        )
    }

    /**
     * Terms card. It is the only builder here that sets no analyticsTag, and the only one that
     * looks up TERMS_AND_CONDITIONS_HEADER. It places the accept and do-not-accept texts in
     * subtitle and footnote instead of in action fields.
     */
    override fun getCardDetailsList(siteAssets: List<*>?): ContentCardWithLinks {
        val headerImage: SiteAppAsset? = siteAssets?.filterIsInstance<SiteAppAsset>()?.find { it.name == "TERMS_AND_CONDITIONS_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        // Both LinkButtons get a RemoteStrings text and null as their second argument, so this
        // method supplies link labels and nothing else for them.
        return ContentCardWithLinks(
            siteAsset = siteAsset,
            imageResId = R.drawable.header_terms_and_conditions,
            title = RemoteStrings.getString(Firebase, "toc_dialog_title", "getString(...)", "\\n", "\n"),
            content = RemoteStrings.getString(Firebase, "toc_dialog_description", "getString(...)", "\\n", "\n"),
            subtitle = RemoteStrings.getString(Firebase, "accept_action", "getString(...)", "\\n", "\n"),
            footnote = RemoteStrings.getString(Firebase, "do_not_accept_action", "getString(...)", "\\n", "\n"),
            primaryLink = LinkButton(RemoteStrings.getString(Firebase, "toc_dialog_read_toc_hotel", "getString(...)", "\\n", "\n"), null),
            secondaryLink = LinkButton(RemoteStrings.getString(Firebase, "toc_dialog_read_policy", "getString(...)", "\\n", "\n"), null),
        )
    }

    /**
     * Same tag, header, title and try-again text as validateCards. Only the content key differs,
     * so a wording or tag change meant for both not-found dialogs has to be made in both methods.
     */
    override fun verifyCards(siteAssets: List<*>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.filterIsInstance<SiteAppAsset>()?.find { it.name == "ERROR_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return ContentCard(
            analyticsTag = DialogMessages.reservationNotFoundError,
            siteAsset = siteAsset,
            imageResId = R.drawable.header_error,
            title = RemoteStrings.getString(Firebase, "reservation_not_found_title", "getString(...)", "\\n", "\n"),
            content = RemoteStrings.getString(Firebase, "reservation_not_found_description", "getString(...)", "\\n", "\n"),
            actionLabel = RemoteStrings.getString(Firebase, "try_again_action", "getString(...)", "\\n", "\n"),
            actionUrl = null
        )
    }

    /**
     * Checkout-failure card with two action texts: try_again_action in actionLabel and
     * continue_action in actionUrl. resetCards and saveCards have the same shape and differ only
     * in the tag and content key.
     */
    override fun updateCards(siteAssets: List<*>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.filterIsInstance<SiteAppAsset>()?.find { it.name == "ERROR_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return ContentCard(
            analyticsTag = DialogMessages.checkOutFailedError,
            siteAsset = siteAsset,
            imageResId = R.drawable.header_error,
            title = RemoteStrings.getString(Firebase, "error_title", "getString(...)", "\\n", "\n"),
            content = RemoteStrings.getString(Firebase, "checkout_failed_description", "getString(...)", "\\n", "\n"),
            actionLabel = RemoteStrings.getString(Firebase, "try_again_action", "getString(...)", "\\n", "\n"),
            actionUrl = RemoteStrings.getString(Firebase, "continue_action", "getString(...)", "\\n", "\n")
        )
    }

    /**
     * Carries the verifyPhoneError tag, but its title and content come from the
     * phone_verification_skip keys. It offers only the OK text, with actionUrl null.
     */
    override fun activateCards(siteAssets: List<*>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.filterIsInstance<SiteAppAsset>()?.find { it.name == "ERROR_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return ContentCard(
            analyticsTag = DialogMessages.verifyPhoneError,
            siteAsset = siteAsset,
            imageResId = R.drawable.header_error,
            title = RemoteStrings.getString(Firebase, "phone_verification_skip_title", "getString(...)", "\\n", "\n"),
            content = RemoteStrings.getString(Firebase, "phone_verification_skip_description", "getString(...)", "\\n", "\n"),
            actionLabel = RemoteStrings.getString(Firebase, "ok_action", "getString(...)", "\\n", "\n"),
            actionUrl = null
        )
    }

    /**
     * The only builder that uses CHECKED_OUT_HEADER and header_checked_out. It returns an info
     * card with a single finish_action text and a null actionUrl.
     */
    override fun syncCards(siteAssets: List<*>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.filterIsInstance<SiteAppAsset>()?.find { it.name == "CHECKED_OUT_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return ContentCard(
            analyticsTag = DialogMessages.checkOutSuccessInfo,
            siteAsset = siteAsset,
            imageResId = R.drawable.header_checked_out,
            title = RemoteStrings.getString(Firebase, "checkout_complete_title", "getString(...)", "\\n", "\n"),
            content = RemoteStrings.getString(Firebase, "checkout_complete_description", "getString(...)", "\\n", "\n"),
            actionLabel = RemoteStrings.getString(Firebase, "finish_action", "getString(...)", "\\n", "\n"),
            actionUrl = null
        )
    }

    /**
     * Check-in failure card, built exactly like updateCards except for the checkInFailedError tag
     * and the checkin_failed_description content. The continue_action text again sits in actionUrl
     * next to the try-again label.
     */
    override fun resetCards(siteAssets: List<*>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.filterIsInstance<SiteAppAsset>()?.find { it.name == "ERROR_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return ContentCard(
            analyticsTag = DialogMessages.checkInFailedError,
            siteAsset = siteAsset,
            imageResId = R.drawable.header_error,
            title = RemoteStrings.getString(Firebase, "error_title", "getString(...)", "\\n", "\n"),
            content = RemoteStrings.getString(Firebase, "checkin_failed_description", "getString(...)", "\\n", "\n"),
            actionLabel = RemoteStrings.getString(Firebase, "try_again_action", "getString(...)", "\\n", "\n"),
            actionUrl = RemoteStrings.getString(Firebase, "continue_action", "getString(...)", "\\n", "\n")
        )
    }

    /**
     * No-connection card. It still resolves ERROR_HEADER from the list it is given, and when the
     * list has no such entry the bundled header_error drawable remains on the card.
     */
    override fun removeCards(siteAssets: List<*>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.filterIsInstance<SiteAppAsset>()?.find { it.name == "ERROR_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return ContentCard(
            analyticsTag = DialogMessages.noInternetError,
            siteAsset = siteAsset,
            imageResId = R.drawable.header_error,
            title = RemoteStrings.getString(Firebase, "no_internet_title", "getString(...)", "\\n", "\n"),
            content = RemoteStrings.getString(Firebase, "no_internet_description", "getString(...)", "\\n", "\n"),
            actionLabel = RemoteStrings.getString(Firebase, "ok_action", "getString(...)", "\\n", "\n"),
            actionUrl = null
        )
    }

    /**
     * Title and content are fixed English literals, not RemoteStrings lookups, so whatever
     * RemoteStrings returns never changes them. Only the OK text is fetched remotely. The tag is
     * DialogMessages.zdkSetupError.
     */
    override fun deleteCards(siteAssets: List<*>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.filterIsInstance<SiteAppAsset>()?.find { it.name == "ERROR_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return ContentCard(
            analyticsTag = DialogMessages.zdkSetupError,
            siteAsset = siteAsset,
            imageResId = R.drawable.header_error,
            title = "Failed to initialise the app",
            content = "Try to close the app and start it again, if error still occur then uninstall the app and install it again.",
            actionLabel = RemoteStrings.getString(Firebase, "ok_action", "getString(...)", "\\n", "\n"),
            actionUrl = null
        )
    }

    /**
     * Reservation-expired card with a single OK text. It follows the ERROR_HEADER and header_error
     * pattern, with the title and content read from the reservation_expired keys.
     */
    override fun loadCards(siteAssets: List<*>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.filterIsInstance<SiteAppAsset>()?.find { it.name == "ERROR_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return ContentCard(
            analyticsTag = DialogMessages.reservationExpiredError,
            siteAsset = siteAsset,
            imageResId = R.drawable.header_error,
            title = RemoteStrings.getString(Firebase, "reservation_expired_title", "getString(...)", "\\n", "\n"),
            content = RemoteStrings.getString(Firebase, "reservation_expired_description", "getString(...)", "\\n", "\n"),
            actionLabel = RemoteStrings.getString(Firebase, "ok_action", "getString(...)", "\\n", "\n"),
            actionUrl = null
        )
    }

    /**
     * Payment-registration failure card. It has the same two-action layout as updateCards and
     * resetCards, with try_again_action in actionLabel and continue_action in actionUrl, and
     * payment_register_card_failed_description as its content key.
     */
    override fun saveCards(siteAssets: List<*>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.filterIsInstance<SiteAppAsset>()?.find { it.name == "ERROR_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return ContentCard(
            analyticsTag = DialogMessages.registeringPaymentError,
            siteAsset = siteAsset,
            imageResId = R.drawable.header_error,
            title = RemoteStrings.getString(Firebase, "error_title", "getString(...)", "\\n", "\n"),
            content = RemoteStrings.getString(Firebase, "payment_register_card_failed_description", "getString(...)", "\\n", "\n"),
            actionLabel = RemoteStrings.getString(Firebase, "try_again_action", "getString(...)", "\\n", "\n"),
            actionUrl = RemoteStrings.getString(Firebase, "continue_action", "getString(...)", "\\n", "\n")
        )
    }

    /**
     * Manual-check-in-pending info card. It shares the header, drawable, welcome title and OK text
     * with refreshCards, and differs only in its manualCheckInPendingInfo tag and
     * manual_checkin_description content key.
     */
    override fun archiveCards(siteAssets: List<*>?): ContentCard {
        val headerImage: SiteAppAsset? = siteAssets?.filterIsInstance<SiteAppAsset>()?.find { it.name == "PRE_CHECKED_IN_HEADER" }
        val siteAsset = SiteAsset(headerImage?.url, headerImage?.timeStamp?.toString())
        return ContentCard(
            analyticsTag = DialogMessages.manualCheckInPendingInfo,
            siteAsset = siteAsset,
            imageResId = R.drawable.header_pre_checkin,
            title = RemoteStrings.getString(Firebase, "welcome_to_title", "getString(...)", "\\n", "\n"),
            content = RemoteStrings.getString(Firebase, "manual_checkin_description", "getString(...)", "\\n", "\n"),
            actionLabel = RemoteStrings.getString(Firebase, "ok_action", "getString(...)", "\\n", "\n"),
            actionUrl = null
        )
    }
}
