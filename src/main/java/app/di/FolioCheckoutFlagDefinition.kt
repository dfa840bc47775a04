package app.di

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

object FolioCheckoutFlagDefinition : Function2<jm.c_2, gm.a_2, Boolean> {
    /**
     * Returns false when "folioOnCheckout" has no activated or default Remote Config value.
     */
    override fun invoke(scope: jm.c_2, params: gm.a_2): Boolean =
        Firebase.remoteConfig.getBoolean("folioOnCheckout")

}
