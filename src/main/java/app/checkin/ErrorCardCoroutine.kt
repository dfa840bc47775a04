/*
 * Chooses between two outcomes after a shared-reservation fetch problem, based on whether
 * pre-check-in is enabled. Without pre-check-in it builds an error info card from app assets and
 * remote-config strings, posts it, and hides the progress bar. With pre-check-in it posts the
 * loader card and a refresh event.
 */
package app.checkin

import app.analytics.DialogMessages
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.mobile.apps.widget.infocard.model.InfoCardDataModel
import app.infocard.InfoCardState
import reservation.state.ReservationLandingProgressBarModel

suspend fun CheckInViewModel.errorCardCoroutine() {
    // without pre-checkin an error card is shown, otherwise the loader is shown and a refresh follows
    if (!isPreCheckInEnabled) {
        // If no asset is named ERROR_HEADER, the SiteAsset below gets a null url and a null
        // timestamp, while the drawable header is still set.
        val siteAsset = appAssets.firstOrNull { it.name == "ERROR_HEADER" }
        val errorCard = SiteAsset(siteAsset?.url, siteAsset?.timeStamp?.toString())
        val errorDialog = InfoCardDataModel(
            analyticsTag = DialogMessages.fetchSharedReservationError,
            siteAsset = errorCard,
            imageResId = R.drawable.header_error,
            titleResId = Firebase.remoteConfig.getString("error_title"),
            contentText = Firebase.remoteConfig.getString("reservation_found_multiple_description"),
            subtitle = Firebase.remoteConfig.getString("ok_action")
        )
        infoCardState.postValue(InfoCardState(errorDialog))
        // The progress bar is hidden together with posting the error card, so the loader does not
        // stay on screen behind it.
        termsState.postValue(
            ReservationLandingProgressBarModel(
                isVisible = false,
                backgroundColor = -1
            )
        )
    } else {
        // The loader is posted before the refresh event, so observers show it while the reload
        // runs.
        loadingCardEvents.postValue(loaderRequest)
        refreshEvents.postValue(null)
    }
}
