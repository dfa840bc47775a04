/*
 * Declares five card builders, each from an optional list of site assets; the two loading builders
 * return a SimpleContentCard, the other three a full ContentCard.
 */
package usecase

import app.contentcard.ContentCard
import app.contentcard.SimpleContentCard

/**
 * The cards of the check-out and payment steps.
 */
interface CardApi {
    fun getCheckOutLoadingCard(siteAssets: List<*>?): SimpleContentCard
    fun getRegisterCardLoadingCard(siteAssets: List<*>?): SimpleContentCard
    fun getInfoCard(siteAssets: List<*>?): ContentCard
    fun getCheckOutFailedCard(siteAssets: List<*>?): ContentCard
    fun getContentCard(siteAssets: List<*>?): ContentCard
}
