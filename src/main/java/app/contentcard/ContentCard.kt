package app.contentcard

import com.dortanex.mobile.apps.domain.datamodel.SiteAsset

/**
 * Holds card content.
 */
class ContentCard(
    val analyticsTag: String,
    val siteAsset: SiteAsset,
    val imageResId: Int,
    val title: String,
    val content: String,
    val actionLabel: String?,
    val actionUrl: String?
)
