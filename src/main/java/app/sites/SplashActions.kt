/*
 * Declares splash inputs (deep links, refresh, navigation, token saving) and the observable
 * outputs that callers subscribe to, held as MutableLiveData or LiveEvent.
 */
package app.sites

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.cardloader.LoaderRequest
import app.infocard.InfoCardState
import app.prefs.LiveEvent
import com.dortanex.mobile.apps.repository.database.entity.AuthUser
import com.dortanex.mobile.apps.splash.datamodel.SplashDataModel

interface SplashActions {
    fun onDeepLinkReceived(uri: Uri?)
    /**
     * Each navigation event is a pair of strings; being mutable, any holder can post to it.
     */
    val navigationEvents: MutableLiveData<Pair<String, String>>
    val errorEvents: MutableLiveData<Array<String>>
    fun refresh()
    val splashData: SplashDataModel
    val finishEvent: LiveEvent<Void?>
    fun navigateNext()
    val sessionValidEvent: LiveEvent<Boolean>
    val sessionEvent: LiveEvent<LoaderRequest>
    val messageEvent: LiveEvent<InfoCardState>
    val authUser: AuthUser?
    fun saveToken(token: String)
    /**
     * Null when there is no current session request.
     */
    val currentSession: LoaderRequest?
}
