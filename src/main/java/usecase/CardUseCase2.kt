package usecase

import app.contentcard.ContentCard
import app.contentcard.SimpleContentCard

/**
 * The cards of the guest registration: its loader and the ready-to-check-in card.
 */
interface CardUseCase2 {
    fun getLoadingCard(siteAssets: ArrayList<*>?): SimpleContentCard
    fun getInfoCard(siteAssets: ArrayList<*>?): ContentCard
}
