package cards

/**
 * Host of [app.offers.card.CardDetailsFragment]: receives the offer's call-to-action URL (null when the card has
 * no offer).
 */
interface CardDetailsListener {
    fun onOfferClicked(url: String?)
}
