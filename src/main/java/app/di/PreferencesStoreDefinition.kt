package app.di

import android.content.Context
import app.prefs.PreferencesStore

/**
 * The cast throws unless the lookup yields a non-null Context.
 */
val PreferencesStoreDefinition: Function2<jm.c_2, gm.a_2, PreferencesStore> =
    { scope: jm.c_2, _: gm.a_2 ->
        PreferencesStore(context = scope.a(null, Context::class, null) as Context)
    }
