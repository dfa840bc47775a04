package app.hotel

import app.contentcard.ContentCard
import app.contentcard.SimpleContentCard

/**
 * The cards the find-reservation screen shows: its errors, its loader and the phone verification card.
 */
interface CardLookup {
    fun reservationNotFoundCard(siteAssets: ArrayList<*>?): ContentCard
    fun reservationExpiredCard(siteAssets: ArrayList<*>?): ContentCard
    fun noConnection101Card(siteAssets: ArrayList<*>?): ContentCard
    fun noConnection102Card(siteAssets: ArrayList<*>?): ContentCard
    fun loadingCard(siteAssets: ArrayList<*>?): SimpleContentCard
    fun activateCards(params: ArrayList<*>?): ContentCard
}
