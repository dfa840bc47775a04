/*
 * Fills a dynamic link builder in a fixed order. It sets the destination from prefix plus suffix,
 * then the link domain, then platform and social preview parameters delegated to the three
 * configurator objects.
 */
package app.deeplink

import android.net.Uri
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.androidParameters
import com.google.firebase.dynamiclinks.iosParameters
import com.google.firebase.dynamiclinks.socialMetaTagParameters

class ShortLinkBuilderAction(
    val linkPrefix: String,
    val linkSuffix: String,
    val domainPrefix: String,
) : (DynamicLink.Builder) -> Unit {
    /**
     * Both platform blocks pass the same identifier. Minimum versions, the store ID and the
     * preview texts come from the configurator objects, not from this class's fields.
     */
    override fun invoke(builder: DynamicLink.Builder) {
        // 1. The actual deep link (destination)
        builder.setLink(Uri.parse(linkPrefix + linkSuffix))

        // 2. The deep link domain
        builder.setDomainUriPrefix(domainPrefix)

        // 3. Android parameters
        builder.androidParameters("com.example.hotelapp", AndroidParamsConfigurator)

        // 4. iOS parameters
        builder.iosParameters("com.example.hotelapp", IosParamsConfigurator)

        // 5. Social Meta Tag parameters
        builder.socialMetaTagParameters(SocialMetaTagConfigurator)
    }
}
