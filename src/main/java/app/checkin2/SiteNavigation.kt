package app.checkin2

import androidx.lifecycle.z_2
import app.model.ContentCardsScreen

/**
 * Routes are plain strings; observed state holds content card items.
 */
interface SiteNavigation {
    fun navigateTo(route: String)
    fun observeState(): z_2<ContentCardsScreen.ContentCardItem>
}
