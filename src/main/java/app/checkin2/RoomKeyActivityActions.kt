/*
 * Declares what a room key screen can observe and ask for: LiveData for screen flags and the key
 * model, LiveEvent streams for messages, card info, lock results and site assets, and calls
 * covering permission, reading, wallet saving, unlock animation and closing.
 */
package app.checkin2

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import app.tellano.UnlockResult2
import app.prefs.LiveEvent
import app.model.RoomKeyDataModel
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import app.infocard.InfoCardState

interface RoomKeyActivityActions {
    val screenEvents: MutableLiveData<Boolean>
    val statusMessages: LiveEvent<String>
    val keyInfo: LiveEvent<InfoCardState>
    val lockState: LiveEvent<UnlockResult2>
    val siteAssets: LiveEvent<SiteAsset>
    fun getLockId(): String
    
    fun showProgress()
    fun requestPermission()
    fun startReading()
    fun clearKey()
    fun updateSaveState(reservationId: String, isSaved: Boolean)
    fun openUrl(url: String)
    fun launchWalletIntent(context: Activity, launcher: ActivityResultLauncher<Intent>)
    /**
     * Typed as RoomKeyDataModel, the card model that refreshRoomKey builds.
     */
    val storeOwner: MutableLiveData<RoomKeyDataModel>
    fun finishScreen()
    fun onKeyReady()
    fun onKeyExpired()
    fun showAction(action: (() -> Unit)?)
    fun onUnlockAnimationFinished()
    fun onAddToWalletSucceeded()
    fun onAddToWalletFailed(message: String)
}
