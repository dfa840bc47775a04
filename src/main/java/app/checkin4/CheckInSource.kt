package app.checkin4

import androidx.lifecycle.MutableLiveData
import app.prefs.LiveEvent
import app.infocard.InfoCardState

/**
 * Its members match the same-named members of CheckInContract in name; statusLiveData carries
 * the save's progress here.
 */
interface CheckInSource {
    val statusLiveData: MutableLiveData<Boolean>
    val checkInSignal: LiveEvent<Void>
    val infoCards: LiveEvent<InfoCardState>
    val checkOutSignal: LiveEvent<Void>
}
