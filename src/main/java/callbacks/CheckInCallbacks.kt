package callbacks

import androidx.lifecycle.MutableLiveData
import app.cardloader.LoaderRequest
import app.prefs.LiveEvent
import com.dortanex.mobile.apps.payment.datamodel.FolioDataModel

/**
 * What the folio and payment screens (FolioFragment, the PaymentHost activities) ask of their view
 * model: the folio to show, the loader and payment signals, and the guest's actions on the folio.
 */
interface CheckInCallbacks {
    val folioData: MutableLiveData<FolioDataModel>
    val loaderEvent: LiveEvent<LoaderRequest>
    val verificationRequiredEvent: LiveEvent<Void>
    val startCheckoutEvent: LiveEvent<Void>
    val finishEvent: LiveEvent<Void>
    fun trackPaymentSkip()
    fun checkPaymentAndStart()
    fun trackFolioClick(className: String)
    fun resetState()
    fun trackCheckoutView()
}
