package app.chat

import api.CardApi
import app.contentcard.ContentCard
import app.contentcard.ContentCardWithLinks
import app.contentcard.InfoCardHolder
import app.contentcard.SimpleContentCard
import app.repository.MessageMapper
import app.repository.MessageTransformer
import app.reservation.ReservationMapper
import com.dortanex.mobile.apps.error.DortanexError
import domain.CardUseCase2
import domain.CardUseCase3
import hotel.CardLookup
import usecase.CardUseCase

/**
 * Repository abstraction layer for flow of card data.
 */
class CardRepository
    (
    private val cardDataLayer: InfoCardHolder
) : CardApi, CardLookup, CardUseCase, MessageMapper, MessageTransformer, CardUseCase2,
    ReservationMapper, CardUseCase3 {
    override fun onError(error: DortanexError?, params: ArrayList<*>?): ContentCard {
        return if (error?.code == "ZE_PMS_CHECKIN_UNKNOWN") {
            cardDataLayer.repository.fetchCardOptions(params)
        } else {
            cardDataLayer.repository.resetCards(params)
        }
    }

    override fun toGuestList(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.repository.loadCards(params)
    }

    override fun fetchMessages(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.repository.updateCards(params)
    }

    override fun syncMessages(params: ArrayList<*>?): SimpleContentCard {
        return cardDataLayer.repository.listCardsForGuest(params)
    }

    override fun releaseCards(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.repository.cancelCards(params)
    }

    override fun validateCards(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.repository.validateCards(params)
    }

    override fun toGuestDetails(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.repository.refreshCards(params)
    }

    override fun verifyCards(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.repository.verifyCards(params)
    }

    override fun activateCards(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.repository.activateCards(params)
    }

    override fun saveCards(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.repository.saveCards(params)
    }

    override fun toAccessList(params: ArrayList<*>?): ContentCardWithLinks {
        return cardDataLayer.repository.getCardDetailsList(params)
    }

    override fun transform(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.repository.archiveCards(params)
    }

    override fun toRoomList(params: ArrayList<*>?): SimpleContentCard {
        return cardDataLayer.repository.getCardList(params)
    }

    override fun toRoomDetails(params: ArrayList<*>?): SimpleContentCard {
        return cardDataLayer.repository.fetchCardDetails(params)
    }

    override fun deleteMessages(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.repository.syncCards(params)
    }

    override fun removeCards(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.repository.removeCards(params)
    }

    override fun cancelCards(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.repository.cancelCards(params)
    }

    override fun fetchCardStatus(params: ArrayList<*>?): SimpleContentCard {
        return cardDataLayer.repository.fetchCardStatus(params)
    }

    override fun deleteCards(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.repository.deleteCards(params)
    }

    override fun getCardBalance(params: ArrayList<*>?): SimpleContentCard {
        return cardDataLayer.repository.getCardBalance(params)
    }

    override fun lockCards(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.repository.lockCards(params)
    }

    override fun unlockCards(params: ArrayList<*>?): ContentCard {
        return cardDataLayer.repository.unlockCards(params)
    }

}
