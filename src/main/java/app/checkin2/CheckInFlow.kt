package app.checkin2

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.DortanexApps
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.mobile.apps.widget.infocard.model.InfoCardDataModel
import com.dortanex.sdk.domain.DoorStatus
import app.constants.CardTypes
import app.infocard.InfoCardState
import app.mapper.CardMappers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CheckInFlow {

    /**
     * Checks in the resumed reservation, shows the resulting card and then
     * loads the door and starts key resolution.
     */
    suspend fun run(viewModel: CheckInViewModel) {
        // 1. Sync profile if not done
        val prefs = viewModel.sharedPrefsManager.prefs
        // A missing flag counts as not synced, so the profile sync runs until the flag is stored
        // as true.
        if (!prefs.getBoolean("dataSyncDone", false)) {
            viewModel.profileUseCase.syncProfile(null)
        }

        // 2. Check in the resumed reservation; on error show an error card with a retry action.
        val resumePoint = viewModel.resumePoint
        // Throws if no resume point is set, before any check-in request is made.
        val checkInResult = viewModel.getLoadingEvent.checkIn(resumePoint!!)
        val error = checkInResult.exceptionOrNull()
        if (error != null) {
            // The cast assumes every failure is a DortanexError; any other error type throws here.
            val model = CardMappers().onSuccess(viewModel.messageMapper.onError(error as DortanexError, viewModel.assetList))
            withMain {
                viewModel.checkinLoaderEvent.postValue(viewModel.loaderModel)
                // The retry action calls doCheckIn again.
                viewModel.clearRoomKeys.postValue(InfoCardState(model, viewModel::doCheckIn))
            }
        }
        // A failed check-in stops the flow here, so no door is loaded and no key resolution
        // starts.
        if (checkInResult.isFailure) {
            return
        }

        // 3. Checked in — surface the success card.
        withMain {
            viewModel.checkinLoaderEvent.postValue(viewModel.loaderModel)
            // The loader event is posted either way, but the success card only when this is set.
            if (viewModel.showCheckedInCard) {
                val asset = viewModel.assetList.firstOrNull { it.name == "CHECKED_IN_HEADER" }
                // Without a CHECKED_IN_HEADER asset, both url and timestamp are null.
                val headerAsset = SiteAsset(asset?.url, asset?.timeStamp?.toString())
                // A literal backslash-n in the config value becomes a real line break.
                val title = Firebase.remoteConfig.getString("checkin_complete_title").replace("\\n", "\n")
                val welcome = Firebase.remoteConfig.getString("welcome_to_title").replace("\\n", "\n")
                // This produces "<welcome> <appName>.\n<description>".
                val description = welcome + " " + DortanexApps.instance.getString(R.string.appName) + ".\n" +
                    Firebase.remoteConfig.getString("checkin_complete_description")
                val actionText = Firebase.remoteConfig.getString("next_action")
                val model = InfoCardDataModel(
                    CardTypes.CHECKED_IN,
                    headerAsset,
                    R.drawable.header_checked_in,
                    title,
                    description,
                    actionText
                )
                viewModel.clearRoomKeys.postValue(InfoCardState(model))
            }
        }

        // 4. Now checked in: open door with fresh reservation.
        val userId = viewModel.sharedPrefsManager.userId() ?: ""
        val refetch = viewModel.getLoadingEvent.fetchReservationById(userId)
        // If the fetch fails, door keeps its previous value.
        refetch.getOrNull()?.let { reservation ->
            viewModel.door = viewModel.getLoadingEvent.openDoor(reservation)
        }

        // 5. If the door is not disabled, start key resolution.
        if (viewModel.door?.status != DoorStatus.DISABLED) {
            viewModel.keyUseCase.resolveValueAsync(userId)
        }
    }

    /** Runs [block] on the main dispatcher for UI-touching steps. */
    private suspend fun withMain(block: suspend () -> Unit) {
        withContext(Dispatchers.Main) { block() }
    }
}
