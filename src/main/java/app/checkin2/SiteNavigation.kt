/*
 * Declares string-route navigation plus access to a mutable content-card item holder.
 */
package app.checkin2

import androidx.lifecycle.MutableLiveData
import app.model.ContentCardsScreen

interface SiteNavigation {
    fun navigateTo(route: String)
    fun observeState(): MutableLiveData<ContentCardsScreen.ContentCardItem>
}
