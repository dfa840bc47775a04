package app.model

import com.dortanex.mobile.apps.domain.datamodel.SiteAsset

/**
 * The hotels listed under "About hotels", each with what the about-hotel page shows.
 */
class ContentCardsScreen(val hotelInfos: List<ContentCardItem>) {

    class ContentCardItem(
        val title: String,
        val siteAsset: SiteAsset,
        val address: String?,
        val description: String?,
        val termsOfUseUrl: String?,
        val dataPolicyUrl: String?,
        val faqUrl: String?
    )
}
