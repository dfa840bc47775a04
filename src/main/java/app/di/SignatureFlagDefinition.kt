package app.di

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

object SignatureFlagDefinition : Function2<jm.c_2, gm.a_2, Boolean> {
    /**
     * Reads the activated Remote Config value. An absent "signature" key yields false.
     */
    override fun invoke(scope: jm.c_2, params: gm.a_2): Boolean =
        Firebase.remoteConfig.getBoolean("signature")

}
