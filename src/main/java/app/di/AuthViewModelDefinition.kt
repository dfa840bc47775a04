package app.di

import app.analytics.AnalyticsLogger
import app.contentcard2.OfferDetailsViewModel

/**
 * The cast throws unless the lookup returns a non-null AnalyticsLogger.
 */
val AuthViewModelDefinition: Function2<jm.c_2, gm.a_2, OfferDetailsViewModel> =
    { scope: jm.c_2, _: gm.a_2 ->
        OfferDetailsViewModel(analyticsLogger = scope.a(null, AnalyticsLogger::class, null) as AnalyticsLogger)
    }
