/*
 * Builds an OfferDetailsViewModel for Koin, handing it the AnalyticsLogger resolved from the same
 * scope; any injection parameters are ignored.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import app.analytics.AnalyticsLogger
import app.contentcard2.OfferDetailsViewModel

val AuthViewModelDefinition: Function2<Scope, ParametersHolder, OfferDetailsViewModel> =
    { scope: Scope, _: ParametersHolder ->
        OfferDetailsViewModel(analyticsService = scope.get<AnalyticsLogger>())
    }
