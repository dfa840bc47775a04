package app.di

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

object UnauthorisedFlagDefinition : Function2<jm.c_2, gm.a_2, Boolean> {
    /**
     * An absent "stopUnauthorised" Remote Config key yields false, the library default.
     */
    override fun invoke(scope: jm.c_2, params: gm.a_2): Boolean =
        Firebase.remoteConfig.getBoolean("stopUnauthorised")
}
