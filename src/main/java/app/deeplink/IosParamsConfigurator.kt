/*
 * Sets the App Store ID constant and a fixed minimum version string on a dynamic link's iOS
 * parameters.
 */
package app.deeplink

import com.google.firebase.dynamiclinks.DynamicLink

object IosParamsConfigurator : (DynamicLink.IosParameters.Builder) -> Unit {
    private const val APP_STORE_ID = "YOUR_APP_STORE_ID"

    override fun invoke(builder: DynamicLink.IosParameters.Builder) {
        builder.setAppStoreId(APP_STORE_ID)
        builder.setMinimumVersion("4.5.0")
    }
}
