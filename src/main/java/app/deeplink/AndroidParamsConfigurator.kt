/*
 * Applies one fixed minimum app version to the Android parameters of a dynamic link.
 */
package app.deeplink

import com.google.firebase.dynamiclinks.DynamicLink

object AndroidParamsConfigurator : (DynamicLink.AndroidParameters.Builder) -> Unit {
    override fun invoke(builder: DynamicLink.AndroidParameters.Builder) {
        builder.setMinimumVersion(304593) // Set a minimum app version
    }
}
