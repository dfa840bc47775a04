/*
 * Runs the check-in call for a GuestRegViewModel and records a tutorial flag on success. It then
 * switches to the main dispatcher to post either an error info card or the showTellaNo event.
 */
package app.checkin4

import com.dortanex.mobile.apps.error.DortanexError
import app.infocard.InfoCardState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CheckInCoroutine {
    suspend fun run(viewModelArg: GuestRegViewModel) {
        // reservation must be set before this runs, or the !! throws.
        val other = viewModelArg.reservationUseCase.checkIn(viewModelArg.reservation!!)
        if (other.isSuccess) {
            viewModelArg.sharedPrefsManager.saveBoolean("showCheckinTutorial", true)
        }

        // Both events are set inside Main, so setValue runs on the main thread.
        withContext(Dispatchers.Main) {
            if (other.isFailure) {
                // The card retries through checkIn and calls showTellaNo on dismiss; a
                // non-DortanexError exception reaches buildErrorCard as null.
                viewModelArg.infoCardEvent.setValue(
                    InfoCardState(
                        infoCard = viewModelArg.infoCardMapper.toInfoCardModel(
                            viewModelArg.cardUseCase.buildErrorCard(
                                other.exceptionOrNull() as? DortanexError,
                                viewModelArg.selectedGuests
                            )
                        ),
                        callBack = viewModelArg::checkIn,
                        onDismiss = viewModelArg::showTellaNo
                    )
                )
            } else {
                viewModelArg.showTellaNoEvent.setValue(null)
            }
        }
    }
}
