/*
 * Activates fetched remote-config values right away when a real-time update touches any of six
 * listed keys. These keys cover the minimum Android version, login and wallet flags. Updates that
 * touch only other keys are not activated here.
 */
package app.remoteconfig

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.remoteConfig

class RemoteConfigUpdateListener : ConfigUpdateListener {
    override fun onUpdate(configUpdate: ConfigUpdate) {
        if (configUpdate.updatedKeys.contains("minSupportedAppVersionForAndroid") ||
            configUpdate.updatedKeys.contains("useLogin") ||
            configUpdate.updatedKeys.contains("useAuth0LoginProduction") ||
            configUpdate.updatedKeys.contains("useAuth0LoginSandbox") ||
            configUpdate.updatedKeys.contains("addToWalletProduction") ||
            configUpdate.updatedKeys.contains("addToWalletSandbox")
        ) {
            Firebase.remoteConfig.activate()
        }
    }

    /**
     * Errors from the update stream are ignored, with no retry or logging here.
     */
    override fun onError(error: FirebaseRemoteConfigException) = Unit
}
