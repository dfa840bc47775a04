/*
 * Builds a DataLayerDelegate per call from a single dependency that Koin resolves from the scope
 * by type.
 */
package app.di

import app.chat.DataLayerDelegate
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DataLayerDelegateFactory : Function2<Scope, ParametersHolder, DataLayerDelegate> {
    override fun invoke(
        scopedInstance: Scope,
        parametersHolder: ParametersHolder
    ): DataLayerDelegate = DataLayerDelegate(scopedInstance.get())
}
