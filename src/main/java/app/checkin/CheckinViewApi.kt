/*
 * Declares what a check-in screen host exposes: finishing the flow, settings and repository
 * events, the site asset, the details LiveData, message display and details-event handling.
 */
package app.checkin

import androidx.lifecycle.MutableLiveData
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import app.prefs.LiveEvent
import reservation.state.DetailsHolder

interface CheckinViewApi {

    fun finishCheckin()

    fun getSettings(): LiveEvent<*>
    fun getSiteAsset(): SiteAsset

    fun getViewModelStore(): MutableLiveData<DetailsHolder>

    fun showMessage(message: String)

    fun handleEvent(event: DetailsHolder.DetailsModel)

    fun getCheckinRepository(): LiveEvent<*>
}
