/*
 * Declares the contract that CredentialsFragment uses: it observes dismissEvent and calls signIn,
 * cancelLogin and trackScreen. The other members expose state as LiveData and LiveEvent values,
 * and the setters take check-in and check-out dates, a username and a reservation id.
 */
package app.booking

import androidx.lifecycle.MutableLiveData
import app.prefs.LiveEvent
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import java.util.Date

interface LoginViewModel {
    val loginState: MutableLiveData<List<Pair<String, String>>>
    val navigationEvent: LiveEvent<Void>
    val finishEvent: LiveEvent<Void>
    val dismissEvent: LiveEvent<Void>
    val siteAsset: LiveEvent<SiteAsset>
    val errorState: MutableLiveData<Pair<String, String>>

    fun reset()
    fun saveCredentials(username: String, password: String)
    fun signIn(username: String, password: String)
    fun cancelLogin()
    fun trackScreen(screenName: String)
    fun setCheckInDate(date: Date)
    fun setCheckOutDate(date: Date)
    fun setUsername(username: String)
    fun setReservationId(reservationId: String)
}
