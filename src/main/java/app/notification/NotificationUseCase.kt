package app.notification

import app.dortanex.DortanexDataSource
import app.prefs.PreferencesStore

/**
 * The device's push token: sent to the backend through the SDK. The start reaches it as [api], the
 * messaging service as [tellaNoView].
 */
class NotificationUseCase(
    private val dortanexDataSource: DortanexDataSource,
    private val sharedPrefsManager: PreferencesStore
) {
    val api: NotificationUseCase get() = this
    val tellaNoView: NotificationUseCase get() = this

    suspend fun uploadToken(token: String) = dortanexDataSource.updatePushToken2(token)

    // A new token is only sent while a reservation is active, that is once the device has a stay.
    fun showCheckIn() = !sharedPrefsManager.activeReservationKey.isNullOrEmpty()

    suspend fun storeToken(token: String) = uploadToken(token)
}
