/*
 * Returns the MessageMapper object directly, so all resolutions share that one instance rather
 * than creating new ones.
 */
package app.di

import app.mapper.MessageMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MessageMapperSingleton : Function2<Scope, ParametersHolder, MessageMapper> {
    override fun invoke(
        scopedInstance: Scope,
        parametersHolder: ParametersHolder
    ): MessageMapper = MessageMapper
}
