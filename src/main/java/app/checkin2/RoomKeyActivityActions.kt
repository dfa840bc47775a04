package app.checkin2

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import app.account.LoadingEnableAction
import app.tellano.UnlockResult2
import app.prefs.LiveEvent
import app.model.RoomKeyDataModel
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import app.infocard.InfoCardState

/**
 * Actions and event streams for the room key activity: key reading, permissions, wallet hand-off
 * and lock state.
 */
interface RoomKeyActivityActions {
    fun getScreenEvents(): MutableLiveData<Any?>
    fun getStatusMessages(): LiveEvent<String>
    fun getKeyInfo(): LiveEvent<InfoCardState>
    fun getLockStateFlow(): LiveEvent<UnlockResult2>
    fun getSiteAssets(): LiveEvent<SiteAsset>
    fun getLockId(): String
    
    fun showProgress()
    fun requestPermission()
    fun startReading()
    fun clearKey()
    fun updateSaveState(reservationId: String, isSaved: Boolean)
    fun openUrl(url: String)
    /**
     * The wallet flow needs a live Activity and a registered result launcher.
     */
    fun launchWalletIntent(context: Activity, launcher: ActivityResultLauncher<Intent>)
    fun getStoreOwner(): MutableLiveData<RoomKeyDataModel>
    fun finishScreen()
    fun onKeyReady()
    fun onKeyExpired()
    fun showAction(action: LoadingEnableAction?)
}
