/*
 * Contract for a check-in screen: observable state, one-shot LiveEvent streams for snackbar,
 * navigation and progress, and the commands that move the flow forward, back out, or show
 * progress, errors and dialogs.
 */
package app.checkin2

import androidx.lifecycle.MutableLiveData
import app.infocard.InfoCardState
import app.infocard.ManualCheckinUpdate
import app.prefs.LiveEvent

interface CheckInView {

    val uiState: MutableLiveData<*>

    val store: MutableLiveData<*>

    val snackbarEvent: LiveEvent<InfoCardState>

    val navigationEvent: LiveEvent<ManualCheckinUpdate>

    val progressEvent: LiveEvent<*>

    fun onNextStep()

    fun onRetry()

    fun onCancel()

    fun showProgress()

    fun setLoading(loading: Boolean)

    fun hideProgress()

    fun showError(error: String)

    fun showDialog(dialog: String)

    fun hideKeyboard()

    fun finishFlow()

}
