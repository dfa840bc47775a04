/*
 * Declares the state and actions a site-offers screen exposes. Most streams are star-projected
 * LiveEvent or MutableLiveData, so observers must cast what they receive. A few getters return
 * plain values instead: the reservation, filter pairs, current page and header model. The
 * remaining functions are commands the screen sends for lifecycle, selection, paging and
 * navigation.
 */
package app.checkin2

import androidx.lifecycle.MutableLiveData

import app.model.ActionIconDataModel
import app.prefs.LiveEvent

import com.dortanex.zdk.Reservation

import rs.rbt.aliceapi.models.guest.messaging.UnreadMessages

interface SiteOffersContract {
    val errors: LiveEvent<*>
    val details: LiveEvent<*>
    fun getNavigation(): MutableLiveData<*>
    fun getOffers(): LiveEvent<*>
    val pendingItems: LiveEvent<*>
    fun getEvents(): LiveEvent<*>
    val status: LiveEvent<*>
    val messages: MutableLiveData<*>
    fun getConnectionState(): MutableLiveData<*>
    fun getReservation(): Reservation?
    val unreadMessages: LiveEvent<UnreadMessages>
    fun getSelection(): LiveEvent<*>
    fun getTabs(): MutableLiveData<*>
    fun getFilters(): List<Pair<String, String>>
    fun getCurrentPage(): Int?
    val completion: LiveEvent<Void?>
    fun getHeader(): ActionIconDataModel

    fun reload()
    fun setVisible(visible: Boolean)
    fun refresh()

    fun selectItem(position: Int)
    fun isPositionValid(position: Int, idx: Int?): Boolean
    fun getPositionAt(position: Int): Int?

    fun setRange(start: Int, end: Int)
    fun resetFilters()

    fun onBackPressed()
    fun isLoadingState(): LiveEvent<Boolean>
    fun openSettings()

    /**
     * The callback is nullable, so an implementation may be left with no dismiss handler.
     */
    fun setOnDismiss(function: (() -> Unit)?)
    fun onResume()
    fun onRetry()
    fun dismiss()
}
