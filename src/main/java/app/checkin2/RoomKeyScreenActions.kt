package app.checkin2

import androidx.lifecycle.z_2
import app.model.SurveyDataModel
import app.prefs.LiveEvent

/**
 * Actions and state streams for the room key screen; done events carry no payload.
 */
interface RoomKeyScreenActions {
    fun getKeyStateLive(): z_2<SurveyDataModel>
    fun getDoneEvents(): LiveEvent<Void>
    
    fun reloadKey()
    fun navigateBack()
    fun showMessage(message: String)
    fun hideKeyCard()
}
