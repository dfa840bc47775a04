/*
 * Resolves a DemoReservation from Koin on demand. As a Function0, an instance can be called like a
 * no-argument lambda, and each call repeats the lookup.
 */
package app.dortanex

import com.dortanex.mobile.apps.demoreservation.DemoReservation
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.annotation.KoinInternalApi

class DemoReservationLazy(
    private val koinComponent: KoinComponent,
) : Function0<DemoReservation> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): DemoReservation {
        // A scoped component resolves from its own scope; any other component resolves from the
        // root scope.
        val scope = if (koinComponent is KoinScopeComponent) {
            koinComponent.scope
        } else {
            koinComponent.getKoin().scopeRegistry.rootScope
        }
        return scope.get(DemoReservation::class, null, null)
    }
}
