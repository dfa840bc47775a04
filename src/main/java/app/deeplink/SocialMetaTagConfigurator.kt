/*
 * Fills a link's social preview title, description and image URL from remote-config strings. Each
 * escaped backslash-n sequence is first turned into a real line break.
 */
package app.deeplink

import android.net.Uri
import com.google.firebase.Firebase
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.remoteconfig.remoteConfig

object SocialMetaTagConfigurator : (DynamicLink.SocialMetaTagParameters.Builder) -> Unit {
    override fun invoke(builder: DynamicLink.SocialMetaTagParameters.Builder) {
        // Values are read when invoke runs, so they reflect the remote config that is active at
        // that moment.
        builder.setTitle(
            Firebase.remoteConfig.getString("deep_link_title").replace("\\n", "\n")
        )
        builder.setDescription(
            Firebase.remoteConfig.getString("deep_link_description").replace("\\n", "\n")
        )
        builder.setImageUrl(
            Uri.parse(
                Firebase.remoteConfig.getString("deep_link_image_url")
                    .replace("\\n", "\n")
            )
        )
    }
}
