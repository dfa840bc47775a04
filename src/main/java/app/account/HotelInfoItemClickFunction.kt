/*
 * Forwards each tapped content card item to the receiver's view model through onSiteSelected.
 */
package app.account

import app.model.ContentCardsScreen

class HotelInfoItemClickFunction(private val receiver: AboutHotelsFragment) : Function1<ContentCardsScreen.ContentCardItem, Unit> {
    override fun invoke(p1: ContentCardsScreen.ContentCardItem) {
        receiver.viewModel.onSiteSelected(p1);
    }
}
