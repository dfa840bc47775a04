/*
 * Sets up the SDK as a ZdkDataSource extension and suspends until ZdkSetupListener reports the
 * outcome, which is returned as a Result instead of being thrown.
 */
package app.dortanex

import com.dortanex.zdk.ZDK
import com.dortanex.zdk.DortanexManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.suspendCancellableCoroutine
import crypto.UserFieldMasker

suspend fun ZdkDataSource.setupZdk(): Result<DortanexManager> {
    return suspendCancellableCoroutine { continuation ->
        // The stored user only counts when both its id and e-mail could be transformed
        val user = databaseRepository.getAuthUser()?.let { authUser ->
            val maskedId = UserFieldMasker.mask("Id", authUser.id) ?: return@let null
            val maskedEmail = UserFieldMasker.mask("Email", authUser.email) ?: return@let null
            authUser.copy(maskedId, maskedId, maskedEmail)
        }
        
        // The root address comes from the Remote Config key sdk_root_url and falls back to a fixed
        // default when that value is empty. With no usable user, null is passed as the user id.
        ZDK.setup(
            context,
            "YOUR_APP_ID",
            FirebaseRemoteConfig.getInstance().getString("sdk_root_url").ifEmpty { "https://sdk.us.production.example" },
            user?.id,
            ZdkSetupListener(this, continuation)
        )
    }
}
