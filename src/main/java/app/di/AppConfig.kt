package app.di

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

/**
 * The feature flags that have no definition of their own, read from Remote Config on each call.
 */
object AppConfig {
    val KEY_APP: Boolean get() = Firebase.remoteConfig.getBoolean("keyApp")
    val USE_NW_LMS: Boolean get() = Firebase.remoteConfig.getBoolean("useLogin")
    val ADD_GOOGLE_WALLET_BUTTON: Boolean get() = Firebase.remoteConfig.getBoolean("addToWalletProduction")
    val HIDDEN_GUEST_PROFILE: Boolean get() = Firebase.remoteConfig.getBoolean("hiddenGuestProfile")
    val HIDDEN_RESERVATION_DETAILS: Boolean get() = Firebase.remoteConfig.getBoolean("hiddenReservationDetails")
    val USE_AUTH0_LOGIN: Boolean get() = Firebase.remoteConfig.getBoolean("useAuth0LoginProduction")
}
