/*
 * Builds the room key card model for the active reservation and posts it to the view model's
 * screenState on the main dispatcher. It first fetches the reservation and a has-reservation flag
 * by the stored id. For a missing, unauthorized or checked-out reservation it shows an expired
 * card, and otherwise a card shaped by whether a key exists. It also replaces or clears the view
 * model's unlocker.
 */
package app.checkin2

import android.graphics.Color
import app.model.RoomKeyDataModel
import app.tellano.WeakUnlockListener
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun refreshRoomKey(
    viewModel: KeyWalletViewModel,
    reservation: GuestReservation?
) {
    val reservationId = viewModel.sharedPrefsManager.activeReservationKey ?: ""
    val result = viewModel.reservationUseCase.getReservation(reservationId)
    // Only an explicit true counts, so null and false both give false.
    val hasReservation = viewModel.reservationUseCase.hasReservation(reservationId) == true
    // No reservation, unauthorized or checked out: show the dimmed expired card with no unlock
    // listener, no sharing and TELMEREX off.
    if (
        reservation == null ||
        reservation.state == GuestReservation.ReservationState.UNAUTHORIZED ||
        reservation.state == GuestReservation.ReservationState.CHECKED_OUT
    ) {
        viewModel.unlocker = null
        val m = RoomKeyDataModel(
            reservation =  result.getOrNull(),
            keyTitle = "",
            title = Firebase.remoteConfig.getString("room_key_expired_heading").replace("\\n", "\n"),
            hint = Firebase.remoteConfig.getString("room_key_expired_info_description").replace("\\n", "\n"),
            backgroundColor = Color.parseColor(Firebase.remoteConfig.getString("background")),
            cardAlpha = .24f,
            cardBackgroundColorId = Color.parseColor(Firebase.remoteConfig.getString("keyCardBackgroud")),
            cardBackgroundDrawableId = R.drawable.mobile_key,
            sharePossible = false,
            vendorIcon = null,
            softCheckIn = hasReservation,
            addToWalletPossible = false,
        )
        withContext(Dispatchers.Main) {
            viewModel.screenState.postValue(m)
        }
        return
    }
    val key = viewModel.useCase.getKeyForReservation(reservationId)
    // Keep the current unlock listener while it still belongs to the same key
    viewModel.unlocker = if (key == null) null else
        if (viewModel.unlocker != null && viewModel.unlocker?.key?.zuid == key.zuid)
            viewModel.unlocker
        else
            WeakUnlockListener(key, viewModel)

    val assignedRoomId = reservation.assignedRoomId ?: ""
    // With a key, the title is the details_room text, a space, then the room id, for example "Room
    // 12" if that text is Room and the room is 12.
    val keyTitle = if (key == null) "" else "${Firebase.remoteConfig.getString("details_room")} $assignedRoomId"
    val title = Firebase.remoteConfig.getString("room_key_expired_heading")
    val hint = if (key != null) Firebase.remoteConfig.getString("room_key_info_description") else Firebase.remoteConfig.getString("room_key_expired_info_description")
    val alpha = if (key != null) 1f else .24f
    val integrationId = key?.lockVendor
    var vendorIcon: Int? = null
    if (integrationId != null) {
        // Maps the lockVendor enum ordinal plus one to an icon, so only the first four enum
        // constants get an icon and later ones get none. The key is non-null here because
        // integrationId came from it.
        vendorIcon = when (key?.lockVendor?.ordinal?.plus(1)) {
            1 -> R.drawable.assa_key_icon
            2 -> R.drawable.kaba_key_icon
            3 -> R.drawable.salto_key_icon
            4 -> R.drawable.onity_key_icon
            else -> null
        }
    }

    // TELMEREX needs both the view model flag and a key, and sharing needs a shareable key.
    val model = RoomKeyDataModel(
        reservation = result.getOrNull(),
        keyTitle = keyTitle,
        title = title,
        hint = hint,
        backgroundColor = Color.parseColor(Firebase.remoteConfig.getString("background")),
        cardAlpha = alpha,
        cardBackgroundColorId = Color.parseColor(Firebase.remoteConfig.getString("keyCardBackgroud")),
        cardBackgroundDrawableId = R.drawable.mobile_key,
        sharePossible = key != null && key.isShareable(),
        vendorIcon = vendorIcon,
        softCheckIn = hasReservation,
        addToWalletPossible = viewModel.telmerexEnabled && key != null,
    )
    withContext(Dispatchers.Main) {
        viewModel.screenState.postValue(model)
    }
}
