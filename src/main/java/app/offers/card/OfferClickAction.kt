package app.offers.card

import android.view.View
import com.dortanex.mobile.apps.tellano.datamodel.ContentCardDataModel

// Click handler for the CTA button.
// Notifies the view model and passes the offer's CTA URL to the host listener.
internal class OfferClickAction(
    private val fragment: CardDetailsFragment,
    private val model: ContentCardDataModel
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.viewModel.value.trackScreenView()
        // listener is null after onDetach, and the URL is null when the card has no offer.
        fragment.listener?.onOfferClicked(model.offer?.ctaUrl)
    }
}
