package app.findreservation

import app.infocard.InfoCardState
import app.prefs.LiveEvent
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset

/**
 * Screen hooks for finding a reservation: event streams to observe, plus progress and close
 * controls.
 */
interface FindReservationContract {
    fun stateFlow(): LiveEvent<*>
    fun reservationsFlow(): LiveEvent<*>
    fun showProgress()
    fun hideProgress()
    fun close()
    fun siteDetailsFlow(): LiveEvent<*>
    fun completionFlow(): LiveEvent<Void>
    fun siteAssetFlow(): LiveEvent<SiteAsset>
    fun modelFlow(): LiveEvent<InfoCardState>
}
