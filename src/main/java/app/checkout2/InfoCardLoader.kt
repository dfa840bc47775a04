/*
 * Posts the checkout loader, then maps the content card for the view model's card ids into an info
 * card state whose callback posts a null finish event.
 */
package app.checkout2

import app.infocard.InfoCardState

class InfoCardLoader(private val viewModel: CheckoutViewModel) {

    fun load() {
        viewModel.apply {
            loaderEvent.postValue(checkOutLoader)
            val card = cardUseCase.getContentCard(cardIds)
            val infoCardDataModel = infoCardMapper.toInfoCardModel(card)
            val infocardState = InfoCardState(infoCardDataModel, {
                finishEvent.postValue(null)
            })
            infoCardEvent.postValue(infocardState)
        }
    }

}
