/*
 * Declares what a check-in screen's controller must offer: commands for step navigation, loading,
 * dialogs, back and refresh, plus the current step and observable streams the UI watches.
 */
package app.checkin4

import androidx.lifecycle.MutableLiveData
import app.cardloader.LoaderRequest
import app.prefs.LiveEvent
import app.infocard.InfoCardState
import state.SiteHeader

interface CheckInContract {
    fun showStep(position: Int)
    fun hideLoading()
    fun dismissDialog()
    fun onBackPressed()
    fun refreshStay()


    val currentStep: Int
    val stayState: LiveEvent<StepState>
    val statusLiveData: MutableLiveData<SiteHeader>
    val notifications: LiveEvent<LoaderRequest>
    /**
     * Void-typed events carry no payload and only signal that something happened.
     */
    val checkInSignal: LiveEvent<Void>
    val infoCards: LiveEvent<InfoCardState>
    val errorSignal: LiveEvent<Void>
    val checkOutSignal: LiveEvent<Void>
}
