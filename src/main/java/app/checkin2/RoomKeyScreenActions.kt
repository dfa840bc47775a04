/*
 * Declares a key-state LiveData, a validation event and calls for reset, back navigation, messages
 * and hiding the card.
 */
package app.checkin2

import androidx.lifecycle.MutableLiveData
import app.model.SurveyDataModel
import app.prefs.LiveEvent

interface RoomKeyScreenActions {
    fun getKeyStateLive(): MutableLiveData<SurveyDataModel>
    fun getValidationEvent(): LiveEvent<Void>
    
    fun resetState()
    fun navigateBack()
    fun showMessage(message: String)
    fun hideKeyCard()
}
