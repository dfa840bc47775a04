package app.contentcard

import com.dortanex.mobile.apps.carddatalayer.LinkButton
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset

/**
 * A content card with header image, title, descriptive text, optional extra texts and link buttons.
 */
class ContentCardWithLinks(
    val siteAsset: SiteAsset,
    val imageResId: Int,
    val title: String,
    val content: String,
    val subtitle: String?,
    val footnote: String?,
    val primaryLink: LinkButton?,
    val secondaryLink: LinkButton?
) {
    // Never set; always null
    val extraLink: LinkButton? = null
}
