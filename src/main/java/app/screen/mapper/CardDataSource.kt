/*
 * Declares the card-building operations that CardRepository calls by these names on its
 * localInfoCardRepository. Every function is non-suspending, takes a nullable List of any element
 * type and returns a non-null card.
 */
package app.screen.mapper

import app.contentcard.ContentCard
import app.contentcard.ContentCardWithLinks
import app.contentcard.SimpleContentCard

interface CardDataSource {
    fun saveCards(params: List<*>?): ContentCard
    fun activateCards(params: List<*>?): ContentCard
    fun removeCards(params: List<*>?): ContentCard
    fun deleteCards(params: List<*>?): ContentCard
    /**
     * One of five functions returning SimpleContentCard; all the others except getCardDetailsList
     * return ContentCard.
     */
    fun fetchCardDetails(params: List<*>?): SimpleContentCard
    fun updateCards(params: List<*>?): ContentCard
    fun unlockCards(params: List<*>?): ContentCard
    fun verifyCards(params: List<*>?): ContentCard
    fun cancelCards(params: List<*>?): ContentCard
    fun fetchCardOptions(params: List<*>?): ContentCard
    fun lockCards(params: List<*>?): ContentCard
    fun validateCards(params: List<*>?): ContentCard
    fun archiveCards(params: List<*>?): ContentCard
    fun getCardList(params: List<*>?): SimpleContentCard
    fun getCardBalance(params: List<*>?): SimpleContentCard
    fun loadCards(params: List<*>?): ContentCard
    fun listCardsForGuest(params: List<*>?): SimpleContentCard
    /**
     * The only function returning ContentCardWithLinks, reached from CardRepository.toAccessList.
     */
    fun getCardDetailsList(params: List<*>?): ContentCardWithLinks
    fun refreshCards(params: List<*>?): ContentCard
    fun syncCards(params: List<*>?): ContentCard
    fun resetCards(params: List<*>?): ContentCard
    fun fetchCardStatus(params: List<*>?): SimpleContentCard
}
