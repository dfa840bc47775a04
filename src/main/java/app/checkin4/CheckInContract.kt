package app.checkin4

import androidx.lifecycle.MutableLiveData
import app.cardloader.LoaderRequest
import app.prefs.LiveEvent
import app.infocard.InfoCardState

interface CheckInContract {
    fun showStep(position: Int)
    fun hideLoading()
    fun dismissDialog()
    fun onBackPressed()
    fun refreshStay()


    val currentStep: Int
    /**
     * The wildcard type means observers cannot rely on the payload's type.
     */
    val stayState: LiveEvent<*>
    val statusLiveData: MutableLiveData<Boolean>
    val notifications: LiveEvent<LoaderRequest>
    /**
     * Void events carry no value, only the fact that they fired.
     */
    val checkInSignal: LiveEvent<Void>
    val infoCards: LiveEvent<InfoCardState>
    val errorSignal: LiveEvent<Void>
    val checkOutSignal: LiveEvent<Void>
}
