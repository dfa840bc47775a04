package app.checkin4

import androidx.lifecycle.z_2
import app.prefs.LiveEvent
import infocard.InfoCardState

/**
 * Its members match the same-named members of CheckInContract in name and type.
 */
interface CheckInSource {
    val statusLiveData: z_2
    val checkInSignal: LiveEvent<Void>
    val infoCards: LiveEvent<InfoCardState>
    val checkOutSignal: LiveEvent<Void>
}
