/*
 * Declares the contract for a hotel-site picker: a loading event, the selected screen, and a
 * selection callback.
 */
package app.checkin2

import androidx.lifecycle.MutableLiveData
import app.model.ContentCardsScreen
import app.prefs.LiveEvent

interface HotelSitesView {

    val loading: LiveEvent<Void>

    val selectedSite: MutableLiveData<ContentCardsScreen>

    fun onSiteSelected(siteSelected: ContentCardsScreen.ContentCardItem)
}
