/*
 * Drives a room key screen: it loads the site's image assets, watches the active reservation to
 * refresh its key, turns unlock callbacks from the key into result events, and builds share links
 * and add-to-wallet requests. Results reach the UI only through the LiveData and LiveEvent fields,
 * which the overridden getters expose. The cached asset list is filled by a background coroutine
 * started in init, and the info cards built later read from it. A card built before that load
 * finishes gets a SiteAsset with null url and timestamp. The unlocker's isActive and isCompleted
 * flags are flipped by four methods in a fixed pairing.
 */
package app.checkin2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsLogger
import app.analytics.DialogMessages
import app.analytics.ScreenTagFactory
import app.analytics.ShareKeyEvent
import app.deeplink.DynamicLinkFailureListener
import app.deeplink.ShortLinkBuilderAction
import app.deeplink.ShortLinkResultHandler
import hotel.HotelSiteUseCase
import app.infocard.InfoCardState
import app.model.RoomKeyDataModel
import app.tellano.UnlockResult2
import app.tellano.WeakUnlockListener
import app.prefs.LiveEvent
import app.prefs.PreferencesStore
import app.repository.KeyRepository
import app.repository.ReservationSource
import com.google.android.gms.tapandpay.TapAndPay
import com.google.firebase.Firebase
import com.google.firebase.dynamiclinks.dynamicLinks
import com.google.firebase.dynamiclinks.shortLinkAsync
import com.google.firebase.remoteconfig.remoteConfig
import com.telmerex.mobile.sdk.api.TelmerexMobileSdkManager
import com.telmerex.mobile.sdk.api.types.NeonFileState
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.DortanexApps
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset
import com.dortanex.mobile.apps.widget.infocard.model.InfoCardDataModel
import com.dortanex.sdk.keystore.UnlockData
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.Key
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Serves as the screen's action handler, its coroutine scope and the key's unlock listener, so the
 * key reports back to the same object that started the unlock.
 */
class KeyWalletViewModel(
    private val analyticsService: AnalyticsLogger,
    internal val sharedPrefsManager: PreferencesStore,
    private val hotelSiteUseCase: HotelSiteUseCase,
    internal val useCase: KeyRepository,
    internal val reservationUseCase: ReservationSource,
    internal val telmerexManager: TelmerexMobileSdkManager,
    internal val telmerexEnabled: Boolean
) : ViewModel(), RoomKeyActivityActions, CoroutineScope, Key.OnUnlockListener {
    private val job = Job()

    /**
     * Every launch below runs under the same parent Job on the IO dispatcher. That Job is
     * cancelled when the ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    /**
     * Holds the key and the two flags the unlock flow toggles; while it is null, updateSaveState,
     * requestPermission, showProgress and finishScreen change nothing.
     */
    internal var unlocker: WeakUnlockListener? = null
    /**
     * Written from an IO coroutine in init and read by card builders on other threads;
     * copy-on-write lets each find iterate a fixed snapshot while a write happens.
     */
    private val assets = CopyOnWriteArrayList<SiteAppAsset>()
    private val infoCardState = LiveEvent<InfoCardState>()
    internal val screenState = MediatorLiveData<RoomKeyDataModel>()
    private val deeplink = LiveEvent<String>()
    private val unlockState = LiveEvent<UnlockResult2>()
    /**
     * LiveData.setValue must run on the main thread, which is why startReading switches to
     * Dispatchers.Main before it sets this flag.
     */
    private val loading = MutableLiveData<Boolean>()
    private val siteAssetState = LiveEvent<SiteAsset>()

    init {
        launch {
            // Clearing first means the list holds only this fetch's assets.
            assets.clear()
            // A null result leaves the list empty and posts no site asset.
            hotelSiteUseCase.getSiteAppAssets()?.let {
                assets.addAll(it)
                // If no asset has this name, a SiteAsset with both fields null is still posted.
                val header = it.find { asset -> asset.name == "MOBILE_KEY_HEADER" }
                val assetTimestamp = SiteAsset(
                    header?.url,
                    header?.timeStamp?.toString()
                )
                siteAssetState.postValue(assetTimestamp)
            }
        }

        // The id is read once at construction, so a later change to the active reservation does
        // not re-subscribe; a null id is observed as "".
        val id = sharedPrefsManager.activeReservationKey
        val keyByReservation = useCase.observeReservation(id.orEmpty())
        screenState.addSource(keyByReservation) {
            // A null emission hands refreshRoomKey a null reservation.
            val reservation = it?.reservation
            val refresh: suspend () -> Unit = {
                refreshRoomKey(this, reservation)
            }
            // Each emission starts its own coroutine and earlier ones are not cancelled, so
            // refreshes can overlap.
            launch {
                refresh()
            }
        }
    }

    /**
     * Logs the screen view on every call. Only when unlocked is true and the unlocker is not yet
     * completed does it set (isActive=false, isCompleted=true) and start key.unlock. A repeat call
     * then finds isCompleted set and does nothing.
     */
    override fun updateSaveState(className: String, unlocked: Boolean) {
        analyticsService.logScreenView(
            ScreenTagFactory.createScreenTag(
                className,
                "className",
                "Room Key",
                className
            )
        )
        unlocker?.takeIf { unlocked && !it.isCompleted }?.apply {
            isActive = false
            isCompleted = true
        }?.run {
            key.unlock(this)
        }
    }

    /**
     * Acts only while the unlocker is inactive, resetting the flags to (true, false) and stopping
     * the unlock. This undoes the state that updateSaveState and requestPermission leave.
     */
    override fun showProgress() {
        unlocker?.takeIf { !it.isActive }?.apply {
            isActive = true
            isCompleted = false
            key.stopUnlock()
        }
    }

    override fun clearKey() {
        loading.setValue(false)
    }

    /**
     * Shows loading, logs the share event, fetches the reservation's share code off the main
     * thread, then either builds a share link or shows an error card.
     */
    override fun startReading() {
        loading.setValue(true)
        val eventName = ShareKeyEvent.SHARE_KEY
        analyticsService.logEvent(eventName)
        launch(Dispatchers.Main) {
            // A missing active reservation is fetched as "".
            val reservationId = sharedPrefsManager.activeReservationKey ?: ""
            val code = withContext(Dispatchers.IO) {
                reservationUseCase.fetchReservationCode(reservationId)
            }
            // Loading is cleared before branching, so both success and failure end with it off.
            loading.setValue(false)
            if (code.isSuccess) {
                code.getOrThrow().apply {
                    generateDeeplink(reservationId, this)
                }
            }

            // The message comes from remote config, and literal backslash-n sequences are turned
            // into real line breaks.
            code.exceptionOrNull()?.let { error ->
                when (error) {
                    is DortanexError -> when (error.code) {
                        "213" -> Firebase.remoteConfig.getString("share_key_error_description").replace("\\n", "\n")
                        else -> Firebase.remoteConfig.getString("share_key_error_description").replace("\\n", "\n")
                    }
                    else -> Firebase.remoteConfig.getString("share_key_error_description").replace("\\n", "\n")
                }.run {
                    // Falls back to null url and timestamp when the assets have not loaded or lack
                    // this header.
                    val header = assets.find { it.name == "KEY_TUTORIAL_HEADER" }
                    val assetTimestamp = SiteAsset(
                        header?.url,
                        header?.timeStamp?.toString()
                    )
                    val id = DialogMessages.shareKeyError
                    val icon = R.drawable.header_room_key
                    val title = Firebase.remoteConfig.getString("error_title").replace("\\n", "\n")
                    val action = Firebase.remoteConfig.getString("ok_action").replace("\\n", "\n")
                    val infoCard = InfoCardState(
                        InfoCardDataModel(
                            id,
                            assetTimestamp,
                            icon,
                            title,
                            this,
                            action
                        )
                    )
                    infoCardState.setValue(infoCard)
                }
            }
        }
    }

    // Builds a short dynamic link that shares the reservation key with its token.
    private fun generateDeeplink(
        reservationId: String,
        code: String
    ) {
        // postValue can be called from any thread, so the listener needs no thread switch.
        val onDynamicLinkCreated: (String) -> Unit = { deeplink.postValue(it) }
        val context = DortanexApps.ContextProvider.context
        val schema = context.getString(R.string.deeplinkSchema)
        val uriPrefix = "$schema://${context.getString(R.string.urlPrefix)}"
        val deepLinkBase = "$schema://${context.getString(R.string.deepLink)}"
        // For reservation "R1" and code "T9" the query is "?action=share&reservation=R1&token=T9".
        val query = "?action=share&reservation=$reservationId&token=$code"
        // The failure listener gets the same link parts and the same callback as the success
        // handler.
        Firebase.dynamicLinks.shortLinkAsync(ShortLinkBuilderAction(deepLinkBase, query, uriPrefix))
            .addOnSuccessListener(ShortLinkResultHandler(onDynamicLinkCreated))
            .addOnFailureListener(
                DynamicLinkFailureListener(
                    uriPrefix,
                    deepLinkBase,
                    query,
                    onDynamicLinkCreated
                )
            )
    }

    /**
     * Returns the active reservation key, or "" when none is stored.
     */
    override fun getLockId(): String {
        return sharedPrefsManager.activeReservationKey.orEmpty()
    }

    override val statusMessages: LiveEvent<String>
        get() = deeplink

    /**
     * Shows loading, picks the first deployed file (null if none), requests a linking token and
     * passes everything to WalletKeyTaskListener, which reports back through
     * onAddToWalletSucceeded or onAddToWalletFailed.
     */
    @SuppressLint("RestrictedApi")
    override fun launchWalletIntent(
        activity: Activity,
        launcher: ActivityResultLauncher<Intent>
    ) {
        try {
            loading.setValue(true)

            // The !! throws if the manager returns null; the catch below turns that into an error
            // card.
            val file = telmerexManager.getAllNeonFilesWithState(NeonFileState.DEPLOYED)!!
                .firstOrNull()
            val tapAndPayClient = TapAndPay.getClient(activity)

            tapAndPayClient.getLinkingToken("DORTANEX")
                .addOnCompleteListener(
                    WalletKeyTaskListener(
                        this,
                        file,
                        launcher,
                        tapAndPayClient,
                        activity
                    )
                )
        } catch (e: Exception) {
            // Any exception before the listener is attached shows this fixed message; openUrl also
            // clears loading.
            openUrl("Failed to add key to wallet")
        }

    }

    /**
     * Shows the key tutorial as a dismissible card and passes the caller's action along with it.
     */
    override fun showAction(action: (() -> Unit)?) {
        val header = assets.find { it.name == "KEY_TUTORIAL_HEADER" }
        val assetTimestamp = SiteAsset(header?.url, header?.timeStamp?.toString())
        val infoCard = InfoCardState(
            InfoCardDataModel(
                DialogMessages.keyTutorialInfo,
                assetTimestamp,
                R.drawable.header_room_key,
                Firebase.remoteConfig.getString("key_tutorial_title"),
                Firebase.remoteConfig.getString("key_tutorial_description"),
                Firebase.remoteConfig.getString("ok_action"),
                dismissible = true
            ),
            action
        )
        infoCardState.setValue(infoCard)
    }

    override fun onKeyReady() = Unit

    /**
     * Reposts the mobile key header from the cached assets, so the screen can refresh its header
     * image.
     */
    override fun onKeyExpired() {
        val header = assets.find { it.name == "MOBILE_KEY_HEADER" }
        val assetTimestamp = SiteAsset(header?.url, header?.timeStamp?.toString())
        siteAssetState.postValue(assetTimestamp)
    }

    /**
     * For example, if the data's UnlockResult is "UNLOCK_OPERATION_COMPLETED" it emits
     * UNLOCK_COMPLETED; any other or missing value emits UNLOCK_SUCCESS.
     */
    override fun onUnlock(data: UnlockData) {
        if (!isUnlockCompleted(data)) {
            unlockState.setValue(UnlockResult2.UNLOCK_SUCCESS)
            return
        }
        unlockState.setValue(UnlockResult2.UNLOCK_COMPLETED)
    }

    /**
     * A failure whose data still reports completion is emitted as UNLOCK_COMPLETED, not
     * UNLOCK_FAILED.
     */
    override fun onUnlockFailed(errorType: ErrorType, data: UnlockData) {
        if (!isUnlockCompleted(data)) {
            unlockState.setValue(UnlockResult2.UNLOCK_FAILED)
            return
        }
        unlockState.setValue(UnlockResult2.UNLOCK_COMPLETED)
    }

    /**
     * Works like updateSaveState without the unlocked condition or the screen logging: it starts
     * the unlock once per completed cycle.
     */
    override fun requestPermission() {
        unlocker?.takeIf { !it.isCompleted }?.apply {
            isActive = false
            isCompleted = true
        }?.run {
            key.unlock(this)
        }
    }

    override val storeOwner: MediatorLiveData<RoomKeyDataModel>
        get() = screenState

    override val keyInfo: LiveEvent<InfoCardState>
        get() = infoCardState

    override val siteAssets: LiveEvent<SiteAsset>
        get() = siteAssetState

    /**
     * Opens no URL; it clears loading and shows messageBody in an error card with the ERROR_HEADER
     * asset and remote-config title and button.
     */
    override fun openUrl(messageBody: String) {
        loading.setValue(false)
        val header = assets.find { it.name == "ERROR_HEADER" }
        val assetTimestamp = SiteAsset(header?.url, header?.timeStamp?.toString())
        val id = "ADD_TO_WALLET_ERROR_TAG"
        val icon = R.drawable.header_room_key
        val title = Firebase.remoteConfig.getString("error_title").replace("\\n", "\n")
        val action = Firebase.remoteConfig.getString("ok_action").replace("\\n", "\n")

        val infoCard = InfoCardState(
            InfoCardDataModel(
                id,
                assetTimestamp,
                icon,
                title,
                messageBody,
                action,

                )
        )
        infoCardState.setValue(infoCard)
    }

    /**
     * Acts only after an unlock was started (isCompleted true), resetting the flags to (true,
     * false) and stopping the unlock.
     */
    override fun finishScreen() {
        unlocker?.takeIf { it.isCompleted }?.apply {
            isActive = true
            isCompleted = false
            key.stopUnlock()
        }
    }

    override val lockState: LiveEvent<UnlockResult2>
        get() = unlockState

    override val screenEvents: MutableLiveData<Boolean>
        get() = loading

    override fun onUnlockAnimationFinished() = Unit

    // The wallet reports success itself; only the loading flag is cleared here.
    override fun onAddToWalletSucceeded() {
        loading.setValue(false)
    }

    /**
     * Failures end in the same error card, which also clears loading.
     */
    override fun onAddToWalletFailed(message: String) = openUrl(message)

    companion object {
        // The lock reports completion through the nested "AssaData" map.
        private fun isUnlockCompleted(unlockData: UnlockData): Boolean {
            // A missing map, a non-HashMap value or a non-string UnlockResult all yield false.
            val assaData = unlockData.get("AssaData") as? HashMap<*, *>
            val unlockResult = assaData?.get("UnlockResult") as? String
            return "UNLOCK_OPERATION_COMPLETED" == unlockResult
        }
    }

}
