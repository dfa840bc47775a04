/*
 * Runs one find-reservation pass for the view model. It waits for the page's input, runs the
 * search on the IO dispatcher and, if any reservations match, fetches the reservation's site
 * before posting the matched reservation ids for navigation. An empty result or a failed search
 * calls showLoader and then showError instead, passing a not-found error when the result is empty.
 * Every piece of state this code reads or writes, such as assets, live data and site details,
 * belongs to the view model.
 */
package app.findreservation

import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.mobile.apps.error.model.FindReservationError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FindReservationsCoroutine(private val presenter: FindReservationViewModel) {
    suspend fun run() {
        // Suspends until the page supplies its input, so no search starts before that.
        val findParams = presenter.awaitPage()
        val result = withContext(Dispatchers.IO) {
            presenter.reservationUseCase.findReservations(findParams.buildFindParameters())
        }
        result.fold(
            onSuccess = {
                if (it.isEmpty()) {
                    presenter.showLoader()
                    presenter.showError(FindReservationError.reservationNotFound)
                } else {
                    // Load the site of the reservation before navigating
                    withContext(Dispatchers.IO) {
                        // The parameters are built a second time here. Without a site_zuid entry
                        // the site step is skipped, but navigation is still posted.
                        val siteZuid = findParams.buildFindParameters().parameters["site_zuid"] ?: return@withContext null
                        val fetchSiteDetailsResult = withContext(Dispatchers.IO) {
                            presenter.hotelSiteUseCase.fetchSite(siteZuid)
                        }
                        // If the fetch fails, the view model's asset list is replaced and the
                        // FIND_RESERVATION_HEADER asset's url is posted as the header. If no asset
                        // has that name, the posted url is null.
                        if (fetchSiteDetailsResult.isFailure) {
                            val assets = presenter.hotelSiteUseCase.getSiteAppAssets()
                            if (assets != null) {
                                presenter.assets.clear()
                                presenter.assets.addAll(assets)
                                val headerAsset = presenter.assets.firstOrNull { it.name == "FIND_RESERVATION_HEADER" }
                                val isPrivate = headerAsset?.timeStamp?.toString()
                                val siteAssets = SiteAsset(headerAsset?.url, isPrivate)
                                presenter.headerAssetLiveData.postValue(siteAssets)
                            }
                        } else {
                            presenter.hotelSiteUseCase.refreshSites()
                            presenter.siteApiDetails?.let { details ->
                                presenter.hotelSiteUseCase.saveAliceApiDetails(details)
                            }
                            presenter.hotelSiteUseCase.saveAssets(presenter.assets)
                        }
                        fetchSiteDetailsResult
                    }
                    // Runs only after the site block finishes.
                    presenter.navigationLiveData.postValue(it.map { reservation -> reservation.zuid }.toTypedArray())
                    presenter.showLoader()
                }
            },
            onFailure = {
                presenter.showLoader()
                presenter.showError(it)
            }
        )
    }
}
