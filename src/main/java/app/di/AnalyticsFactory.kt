/*
 * Builds an AnalyticsLogger around the FirebaseAnalytics instance obtained for a Context resolved
 * from the Koin scope, shaped as a Koin definition function.
 */
package app.di

import app.analytics.AnalyticsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AnalyticsFactory : Function2<Scope, ParametersHolder, AnalyticsLogger> {
    override fun invoke(
        scopedInstance: Scope,
        parametersHolder: ParametersHolder
    ): AnalyticsLogger = AnalyticsLogger(FirebaseAnalytics.getInstance(scopedInstance.get()))
}
