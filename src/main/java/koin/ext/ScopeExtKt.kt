package koin.ext

import android.content.ComponentCallbacks
import jm.c_2

// Without a scope of its own, the component falls back to the root scope of its Koin instance or of the global one
val ComponentCallbacks.componentScope: c_2 get() = when {
    // The first matching branch wins, so a component with its own scope takes precedence over any
    // root scope.
    this is tl.a_2 -> scope
    this is zl.b_2 -> scope
    this is zl.a_2 -> koin.a.d
    else -> (am.b_2.b ?: error("KoinApplication has not been started")).a.d
}
