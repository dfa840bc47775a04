/*
 * Builds fallback share text when dynamic link creation fails. The text is the remote-config
 * pre-link message, a space, then the long link made by joining prefix, deep link and suffix.
 */
package app.deeplink

import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

class DynamicLinkFailureListener(
    val urlPrefix: String,
    val deepLink: String,
    val deepLinkSuffix: String,
    val onDynamicLinkCreated: (String) -> Unit,
) : OnFailureListener {
    override fun onFailure(error: Exception) {
        Firebase.remoteConfig.getString("deep_link_pre_link_message").let {
            val dynamicLink = "$urlPrefix$deepLink$deepLinkSuffix"
            onDynamicLinkCreated.invoke("$it $dynamicLink")
        }
    }
}
