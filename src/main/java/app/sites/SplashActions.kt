package app.sites

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.cardloader.LoaderRequest
import app.infocard.InfoCardState
import app.prefs.LiveEvent
import com.dortanex.mobile.apps.repository.database.entity.AuthUser
import com.dortanex.mobile.apps.splash.datamodel.SplashDataModel

/**
 * Splash contract: exposes state and event streams, accepts deep links and tokens, and triggers
 * refresh or navigation.
 */
interface SplashActions {
    fun onDeepLinkReceived(uri: Uri?)
    fun getNavigationEvents(): MutableLiveData<Pair<String, String>?>
    fun getErrorEvents(): MutableLiveData<Array<String>?>
    fun refresh()
    fun getSplashData(): SplashDataModel
    fun getFinishEvent(): LiveEvent<Void>
    fun navigateNext()
    fun getSessionValidEvent(): LiveEvent<Boolean>
    fun getSessionEvent(): LiveEvent<LoaderRequest>
    fun getMessageEvent(): LiveEvent<InfoCardState>
    /**
     * May return null, so callers must handle a missing user.
     */
    fun getAuthUser(): AuthUser?
    fun saveToken(token: String)
    fun getCurrentSession(): LoaderRequest?
}
