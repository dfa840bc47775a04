package app.contentcard

import com.dortanex.mobile.apps.domain.datamodel.SiteAsset

/**
 * A simple content card with header image, title, and descriptive text.
 */
class SimpleContentCard(
    val analyticsTag: String,
    val siteAsset: SiteAsset,
    val imageResId: Int,
    val title: String,
    val content: String
)
