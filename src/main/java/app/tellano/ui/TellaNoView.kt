/*
 * Declares the operations the TellaNo screen offers its callers: switching to sections and tabs,
 * showing dialogs, maps and content cards, toggling the loading and progress indicators, and
 * restyling the toolbar and bottom bar. Implementers decide how each is shown; the interface holds
 * no state.
 */
package app.tellano.ui

import android.view.View
import app.account.OwnerActionLambda
import com.dortanex.mobile.apps.maps.datamodel.MapDataModel
import com.dortanex.mobile.apps.tellano.datamodel.ContentCardDataModel

interface TellaNoView {
    fun showNotifications()
    fun showCheckIn()
    fun showUnlockDialog()
    fun showHelp()
    fun showCheckOut()
    fun showHome()
    fun showAccessDialog()
    fun showLoading()
    fun hideLoading()
    /**
     * title may be omitted and is then null.
     */
    fun updateToolbar(toolbarColor: String, toolbarTextColor: String, title: String? = null)
    fun showMap(map: MapDataModel)
    fun showContentCard(contentCard: ContentCardDataModel)
    fun setBottomBarVisible(isVisible: Boolean)
    fun showOffers()
    fun showRoomKeyScreen()
    fun showMore()
    fun showChatScreen()

    fun onShowCheckOut(preCheckInContent: View?)

    fun refresh()
    abstract fun showProgress()
    fun hideProgress()
    fun showSection(section: OwnerActionLambda?)
}
