/*
 * Declares what a room key view exposes and accepts: LiveData for navigation options and errors,
 * LiveEvent streams for site assets and loading, and calls to show cards, offers and errors, check
 * key availability, refresh and dismiss.
 */
package app.checkin2

import androidx.lifecycle.MutableLiveData
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.mobile.apps.tellano.datamodel.ContentCardDataModel
import app.prefs.LiveEvent
import app.model.ContentCardsDataModel

interface RoomKeyView {
    fun getNavigationEvents(): MutableLiveData<ContentCardsDataModel.CardOption>
    fun getErrorEvents(): MutableLiveData<ContentCardsDataModel>
    fun getSiteAssets(): LiveEvent<SiteAsset>
    fun getLoadingState(): LiveEvent<Boolean>
    
    fun showContentCard(card: ContentCardDataModel)
    fun showOffer(offer: ContentCardDataModel.Offer?, origin: String)
    fun showError(message: String)
    fun isKeyAvailable(): Boolean
    fun refresh()
    fun dismiss()
}
