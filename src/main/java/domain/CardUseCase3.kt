/*
 * Declares eleven card builders that each take a nullable, untyped list of parameters; nine return
 * a full ContentCard, while fetchCardStatus and getCardBalance return the plainer
 * SimpleContentCard.
 */
package domain

import app.contentcard.ContentCard
import app.contentcard.SimpleContentCard

/**
 * The cards of [app.screen.mapper.CardDataSource] that no narrower card contract names.
 */
interface CardUseCase3 {
    /**
     * Each builder takes the list as ArrayList<*>?, so a caller may pass null or a list of any
     * element type; the interface fixes neither case.
     */
    fun releaseCards(params: ArrayList<*>?): ContentCard
    fun validateCards(params: ArrayList<*>?): ContentCard
    fun verifyCards(params: ArrayList<*>?): ContentCard
    fun saveCards(params: ArrayList<*>?): ContentCard
    fun removeCards(params: ArrayList<*>?): ContentCard
    fun cancelCards(params: ArrayList<*>?): ContentCard
    fun fetchCardStatus(params: ArrayList<*>?): SimpleContentCard
    fun deleteCards(params: ArrayList<*>?): ContentCard
    fun getCardBalance(params: ArrayList<*>?): SimpleContentCard
    fun lockCards(params: ArrayList<*>?): ContentCard
    fun unlockCards(params: ArrayList<*>?): ContentCard
}
