/*
 * Turns a successfully created short dynamic link into share text. It prefixes the remote-config
 * pre-link message to the short link and passes the result to the callback.
 */
package app.deeplink

import com.google.firebase.Firebase
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.remoteconfig.remoteConfig

class ShortLinkResultHandler(
    val onShortLinkCreated: (String) -> Unit
) : (ShortDynamicLink) -> Unit {
    override fun invoke(shortDynamicLink: ShortDynamicLink) {
        val shortLink = shortDynamicLink.shortLink
        val previewLink = shortDynamicLink.previewLink
        Firebase.remoteConfig.getString("deep_link_pre_link_message").let {
            onShortLinkCreated.invoke("$it $shortLink")
        }
    }
}
