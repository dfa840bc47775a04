package koin.ext

import android.content.ComponentCallbacks
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

// Without a scope of its own, the component falls back to the root scope of its Koin instance or of the global one
@OptIn(KoinInternalApi::class)
val ComponentCallbacks.componentScope: Scope get() = when {
    // The first matching branch wins, so a component with its own scope takes precedence over any
    // root scope.
    this is AndroidScopeComponent -> scope
    this is KoinScopeComponent -> scope
    this is KoinComponent -> getKoin().scopeRegistry.rootScope
    else -> (GlobalContext.getOrNull() ?: error("KoinApplication has not been started")).scopeRegistry.rootScope
}
