/*
 * Contract for a screen's view model: dismiss, back and chat-state events, a live payment model,
 * and calls to open links or pages and to refresh.
 */
package app.contract

import androidx.lifecycle.MutableLiveData
import app.infocard.InfoCardState
import app.prefs.LiveEvent
import app.door.PaymentDataModel

interface ScreenViewModel {
    val dismissEvents: LiveEvent<Void>
    val backEvents: LiveEvent<Void>
    val lifecycleOwner: MutableLiveData<PaymentDataModel>
    val chatStates: LiveEvent<InfoCardState>
    fun openUrl(url: String)
    fun openPage(url: String)
    fun refresh()
}
