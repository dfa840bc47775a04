package app.contract

import androidx.lifecycle.z_2
import infocard.InfoCardState
import app.prefs.LiveEvent

interface ScreenViewModel {
    /**
     * Void payloads make these pure signals; observers receive no data.
     */
    val dismissEvents: LiveEvent<Void>
    val backEvents: LiveEvent<Void>
    val lifecycleOwner: z_2
    val chatStates: LiveEvent<InfoCardState>
    fun openUrl(url: String)
    fun openPage(url: String)
    fun refresh()
}
