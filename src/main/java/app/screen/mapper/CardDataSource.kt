package app.screen.mapper

import app.contentcard.ContentCard
import app.contentcard.ContentCardWithLinks
import app.contentcard.SimpleContentCard

interface CardDataSource {
    fun saveCards(params: ArrayList<*>?): ContentCard
    fun activateCards(params: ArrayList<*>?): ContentCard
    fun removeCards(params: ArrayList<*>?): ContentCard
    fun deleteCards(params: ArrayList<*>?): ContentCard
    fun fetchCardDetails(params: ArrayList<*>?): SimpleContentCard
    fun updateCards(params: ArrayList<*>?): ContentCard
    fun unlockCards(params: ArrayList<*>?): ContentCard
    fun verifyCards(params: ArrayList<*>?): ContentCard
    fun cancelCards(params: ArrayList<*>?): ContentCard
    fun fetchCardOptions(params: ArrayList<*>?): ContentCard
    fun lockCards(params: ArrayList<*>?): ContentCard
    fun validateCards(params: ArrayList<*>?): ContentCard
    fun archiveCards(params: ArrayList<*>?): ContentCard
    fun getCardList(params: ArrayList<*>?): SimpleContentCard
    fun getCardBalance(params: ArrayList<*>?): SimpleContentCard
    fun loadCards(params: ArrayList<*>?): ContentCard
    fun listCardsForGuest(params: ArrayList<*>?): SimpleContentCard
    fun getCardDetailsList(params: ArrayList<*>?): ContentCardWithLinks
    fun refreshCards(params: ArrayList<*>?): ContentCard
    fun syncCards(params: ArrayList<*>?): ContentCard
    fun resetCards(params: ArrayList<*>?): ContentCard
    fun fetchCardStatus(params: ArrayList<*>?): SimpleContentCard
}
