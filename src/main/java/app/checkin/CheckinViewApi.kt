package app.checkin

import androidx.lifecycle.z_2
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import app.prefs.LiveEvent
import reservation.state.DetailsHolder

interface CheckinViewApi {

    fun finishCheckin()

    /**
     * Star-projected LiveEvent: callers can only read its values as Any?.
     */
    fun getSettings(): LiveEvent<*>
    fun getSiteAsset(): SiteAsset

    fun getViewModelStore(): z_2

    fun showMessage(message: String)

    fun handleEvent(event: DetailsHolder.DetailsModel)

    /**
     * Also star-projected, so values come back as Any?.
     */
    fun getCheckinRepository(): LiveEvent<*>
}
