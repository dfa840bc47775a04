/*
 * Returns the Remote Config boolean "hiddenBookRoom" each time the definition runs, so newly
 * activated config shows up on the next resolution.
 */
package app.di

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// ---------------------------
// Koin factory definition reading a Remote Config flag
// ---------------------------
class HiddenBookRoomFlag(arity: Int) : Lambda<Boolean>(arity),
    Function2<Scope, ParametersHolder, Boolean> {
    /**
     * A key with no fetched or default value reads as false.
     */
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): Boolean = Firebase.remoteConfig.getBoolean("hiddenBookRoom")

    companion object {
        @JvmField val instance = HiddenBookRoomFlag(2)
    }
}
