package usecase

import app.contentcard.ContentCard
import app.contentcard.SimpleContentCard
import com.dortanex.mobile.apps.error.DortanexError

/**
 * The cards of the guest registration: its loader, the ready-to-check-in card and the check-in error card.
 */
interface CardUseCase2 {
    fun getLoadingCard(siteAssets: ArrayList<*>?): SimpleContentCard
    fun getInfoCard(siteAssets: ArrayList<*>?): ContentCard
    fun buildErrorCard(error: DortanexError?, siteAssets: ArrayList<*>?): ContentCard
}
