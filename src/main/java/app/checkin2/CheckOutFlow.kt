/*
 * Decides whether the current user may check out, posts the check-out loader and a matching card
 * to the view model, and only when eligible fetches the reservation, opens its door and starts key
 * resolution. The eligibility lookup and the door loading run on the IO dispatcher. The door
 * result is kept in viewModel.door, which is then read to decide on key resolution.
 */
package app.checkin2

import com.dortanex.sdk.domain.DoorStatus
import app.infocard.InfoCardState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CheckOutFlow {

    /**
     * Checks check-out eligibility, shows the matching card and, when eligible,
     * loads the door and starts key resolution.
     */
    suspend fun run(viewModel: CheckInViewModel) {
        val userId = viewModel.sharedPrefsManager.userId() ?: ""

        // 1. Check eligibility, then show the check-out loader
        val isEligibleToCheckOut = withContext(Dispatchers.IO) {
            checkOutEligibility(viewModel, userId)
        }
        // The loader is posted after the eligibility lookup returns, whichever way it went.
        viewModel.checkinLoaderEvent.postValue(viewModel.checkOutLoader)

        // 2. Show the card matching the eligibility
        if (isEligibleToCheckOut) {
            val card = viewModel.messageMapper.checkOutCard(viewModel.assetList)
            val model = viewModel.cardMapper.onSuccess(card)
            viewModel.clearRoomKeys.postValue(InfoCardState(model))

            // 3. Load door + kick off key resolution
            withContext(Dispatchers.IO) {
                loadDoorForCheckOut(viewModel, userId)
            }
        } else {
            val card = viewModel.messageMapper.checkOutUnavailableCard(viewModel.assetList)
            val model = viewModel.cardMapper.onSuccess(card)
            viewModel.clearRoomKeys.postValue(InfoCardState(model))
        }
    }

    private suspend fun loadDoorForCheckOut(viewModel: CheckInViewModel, userId: String) {
        val result = viewModel.getLoadingEvent.fetchReservationById(userId)
        result.getOrNull()?.let { reservation ->
            viewModel.door = viewModel.getLoadingEvent.openDoor(reservation)
        }
        // If the fetch fails, door keeps its earlier value; a null door yields a null status,
        // which is not DISABLED, so key resolution still starts.
        if (viewModel.door?.status != DoorStatus.DISABLED) {
            viewModel.keyUseCase.resolveValueAsync(userId)
        }
    }

    private suspend fun checkOutEligibility(viewModel: CheckInViewModel, userId: String): Boolean {
        val result = viewModel.getLoadingEvent.hasPendingCheckIn(userId)
        // A failed lookup counts as not eligible.
        return result.getOrNull() ?: false
    }
}
