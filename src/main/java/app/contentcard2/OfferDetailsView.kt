/*
 * Contract for a holder of a content card and its two analytics calls.
 */
package app.contentcard2

import com.dortanex.mobile.apps.tellano.datamodel.ContentCardDataModel

interface OfferDetailsView {
    var contentCard: ContentCardDataModel?
    fun trackOfferDetails(className: String)
    fun trackScreenView()
}
