/*
 * Holds the content card an offer screen shows and reports it to the analytics logger.
 * trackOfferDetails sends a screen view named after the card's offer title, and trackScreenView
 * sends a fixed offer-action event.
 */
package app.contentcard2

import app.analytics.AnalyticsLogger
import app.analytics.OfferActionEvent
import app.analytics.ScreenTag
import androidx.lifecycle.ViewModel
import com.dortanex.mobile.apps.tellano.datamodel.ContentCardDataModel

class OfferDetailsViewModel(
    private val analyticsService: AnalyticsLogger,
) : ViewModel(), OfferDetailsView {

    /**
     * Read only when trackOfferDetails runs, so it must be assigned first for the tag to carry the
     * real title.
     */
    override var contentCard: ContentCardDataModel? = null

    override fun trackOfferDetails(className: String) {
        val currentOffer = contentCard?.offer
        // With no card, offer or title, the tag reads "Offer details for Offer details".
        val offerTitle = currentOffer?.title ?: "Offer details"

        val screenTagWrapper = ScreenTag(
            tag = "Offer details for $offerTitle",
            className = className,
        )

        analyticsService.logScreenView(screenTagWrapper)
    }

// region Events
    override fun trackScreenView() {
        val screenName = OfferActionEvent.OFFER_ACTION
        analyticsService.logEvent(screenName)
    }
// endregion
}
