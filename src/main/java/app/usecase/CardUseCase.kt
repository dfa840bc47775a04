package app.usecase

import app.contentcard.ContentCard
import com.dortanex.mobile.apps.error.DortanexError

/**
 * The cards of the start (server unreachable, connection and reservation errors) and of the
 * check-in and signature steps.
 */
interface CardUseCase {
    fun unreachableCard(siteAssets: ArrayList<*>?): ContentCard
    fun defaultCard(siteAssets: ArrayList<*>?): ContentCard
    fun connectionErrorCard(siteAssets: ArrayList<*>?): ContentCard
    fun reservationNotFoundCard(siteAssets: ArrayList<*>?): ContentCard
    fun reservationExpiredCard(siteAssets: ArrayList<*>?): ContentCard
    fun genericErrorCard(siteAssets: ArrayList<*>?): ContentCard
    fun getCards(siteAssets: List<*>?): ContentCard
    fun buildErrorCard(error: DortanexError?, siteAssets: ArrayList<*>?): ContentCard
}
