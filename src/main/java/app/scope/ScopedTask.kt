/*
 * Contract for work tied to a Koin scope that can be cancelled.
 */
package app.scope

import org.koin.core.scope.Scope

interface ScopedTask {
    val scope: Scope

    fun cancel()
}
