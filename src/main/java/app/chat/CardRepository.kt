/*
 * Offers one set of card-building operations under several interfaces and forwards every call to
 * cardDataLayer.localInfoCardRepository, passing the caller's params through unchanged. The first
 * group of overrides maps each interface name to one data-source method, often under a different
 * name. The later one-line overrides are aliases that reuse those methods or call the data source
 * directly. The data-source method chosen decides which card type comes back: ContentCard,
 * SimpleContentCard or ContentCardWithLinks.
 */
package app.chat

import app.contentcard.ContentCard
import app.contentcard.ContentCardWithLinks
import app.contentcard.InfoCardHolder
import app.contentcard.SimpleContentCard
import app.repository.MessageMapper
import app.repository.MessageTransformer
import app.reservation.ReservationMapper
import com.dortanex.mobile.apps.error.DortanexError
import domain.CardUseCase3
import app.hotel.CardLookup
import app.usecase.CardUseCase
import usecase.CardApi
import usecase.CardUseCase2

/**
 * Repository abstraction layer for flow of card data.
 */
class CardRepository
    (
    private val cardDataLayer: InfoCardHolder
) : CardApi, CardLookup, CardUseCase, MessageMapper, MessageTransformer, CardUseCase2,
    ReservationMapper, CardUseCase3 {
    // Chooses the card by error code: only "ZE_PMS_CHECKIN_UNKNOWN" leads to fetchCardOptions.
    // Every other code, a null code or a null error leads to resetCards.
    override fun onError(error: DortanexError?, params: ArrayList<*>?): ContentCard {
        return if (error?.code == "ZE_PMS_CHECKIN_UNKNOWN") {
            cardDataLayer.localInfoCardRepository.fetchCardOptions(params)
        } else {
            cardDataLayer.localInfoCardRepository.resetCards(params)
        }
    }

    override fun toGuestList(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.localInfoCardRepository.loadCards(params)
    }

    override fun fetchMessages(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.localInfoCardRepository.updateCards(params)
    }

    override fun syncMessages(params: ArrayList<*>?): SimpleContentCard {
        return cardDataLayer.localInfoCardRepository.listCardsForGuest(params)
    }

    // Calls cancelCards on the data source, the same call the cancelCards override below makes, so
    // both give the same card for the same params.
    override fun releaseCards(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.localInfoCardRepository.cancelCards(params)
    }

    override fun validateCards(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.localInfoCardRepository.validateCards(params)
    }

    override fun toGuestDetails(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.localInfoCardRepository.refreshCards(params)
    }

    override fun verifyCards(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.localInfoCardRepository.verifyCards(params)
    }

    override fun activateCards(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.localInfoCardRepository.activateCards(params)
    }

    override fun saveCards(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.localInfoCardRepository.saveCards(params)
    }

    override fun toAccessList(params: ArrayList<*>?): ContentCardWithLinks {
        return cardDataLayer.localInfoCardRepository.getCardDetailsList(params)
    }

    override fun transform(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.localInfoCardRepository.archiveCards(params)
    }

    override fun toRoomList(params: ArrayList<*>?): SimpleContentCard {
        return cardDataLayer.localInfoCardRepository.getCardList(params)
    }

    override fun toRoomDetails(params: ArrayList<*>?): SimpleContentCard {
        return cardDataLayer.localInfoCardRepository.fetchCardDetails(params)
    }

    override fun deleteMessages(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.localInfoCardRepository.syncCards(params)
    }

    override fun removeCards(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.localInfoCardRepository.removeCards(params)
    }

    override fun cancelCards(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.localInfoCardRepository.cancelCards(params)
    }

    override fun fetchCardStatus(params: ArrayList<*>?): SimpleContentCard {
        return cardDataLayer.localInfoCardRepository.fetchCardStatus(params)
    }

    override fun deleteCards(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.localInfoCardRepository.deleteCards(params)
    }

    override fun getCardBalance(params: ArrayList<*>?): SimpleContentCard {
        return cardDataLayer.localInfoCardRepository.getCardBalance(params)
    }

    override fun lockCards(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.localInfoCardRepository.lockCards(params)
    }

    override fun unlockCards(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.localInfoCardRepository.unlockCards(params)
    }

    // From here down, the error and state card methods are aliases, and several share a target.
    // For example, noConnection101Card, noConnection102Card, defaultCard and connectionErrorCard
    // all end in removeCards.
    override fun reservationNotFoundCard(siteAssets: ArrayList<*>?) = verifyCards(siteAssets)

    override fun reservationExpiredCard(siteAssets: ArrayList<*>?) = toGuestList(siteAssets)

    override fun noConnection101Card(siteAssets: ArrayList<*>?) = removeCards(siteAssets)

    override fun noConnection102Card(siteAssets: ArrayList<*>?) = removeCards(siteAssets)

    override fun loadingCard(siteAssets: ArrayList<*>?) = toRoomDetails(siteAssets)

    override fun unreachableCard(siteAssets: ArrayList<*>?) = deleteCards(siteAssets)

    override fun defaultCard(siteAssets: ArrayList<*>?) = removeCards(siteAssets)

    override fun connectionErrorCard(siteAssets: ArrayList<*>?) = removeCards(siteAssets)

    override fun genericErrorCard(siteAssets: ArrayList<*>?) = releaseCards(siteAssets)

    // Takes a List rather than an ArrayList, so it calls unlockCards on the data source directly
    // instead of going through the unlockCards override above.
    override fun getCards(siteAssets: List<*>?) = cardDataLayer.localInfoCardRepository.unlockCards(siteAssets)

    // Uses the same selection as onError, so the error code decides between fetchCardOptions and
    // resetCards.
    override fun buildErrorCard(error: DortanexError?, siteAssets: ArrayList<*>?) = onError(error, siteAssets)

    override fun getLoadingCard(siteAssets: ArrayList<*>?) = getCardBalance(siteAssets)

    // getInfoCard is overloaded. An argument whose static type is ArrayList selects this version
    // and lockCards; an argument typed only as List selects the overload below and saveCards.
    override fun getInfoCard(siteAssets: ArrayList<*>?) = lockCards(siteAssets)

    override fun getCheckOutLoadingCard(siteAssets: List<*>?) = cardDataLayer.localInfoCardRepository.listCardsForGuest(siteAssets)

    override fun getRegisterCardLoadingCard(siteAssets: List<*>?) = cardDataLayer.localInfoCardRepository.fetchCardStatus(siteAssets)

    // Arguments typed as List land here and produce saveCards output, not the lockCards card of
    // the ArrayList overload.
    override fun getInfoCard(siteAssets: List<*>?) = cardDataLayer.localInfoCardRepository.saveCards(siteAssets)

    override fun getCheckOutFailedCard(siteAssets: List<*>?) = cardDataLayer.localInfoCardRepository.updateCards(siteAssets)

    // Returns syncCards output, the same call deleteMessages makes for an ArrayList.
    override fun getContentCard(siteAssets: List<*>?) = cardDataLayer.localInfoCardRepository.syncCards(siteAssets)
}
