package app.findreservation

import app.cardloader.LoaderRequest
import app.infocard.InfoCardState
import app.prefs.LiveEvent
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset

/**
 * Screen hooks for finding a reservation: event streams to observe, plus page, progress and header
 * controls.
 */
interface FindReservationContract {
    fun pageEvents(): LiveEvent<*>
    fun navigationEvents(): LiveEvent<Array<String>>
    fun showProgress()
    fun refreshHeaderAsset()
    fun submitPage()
    fun doneEvents(): LiveEvent<Void>
    fun loaderEvents(): LiveEvent<LoaderRequest>
    fun resetEvents(): LiveEvent<Void>
    fun headerAssetEvents(): LiveEvent<SiteAsset?>
    fun infoCardEvents(): LiveEvent<InfoCardState>
}
