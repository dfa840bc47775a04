/*
 * Assembles ReservationRepository2 from twelve data-layer, preference and mapper dependencies plus
 * two values read from named qualifiers. All of them are looked up in the given scope whenever the
 * definition is invoked, and the parameters holder is never read. Any dependency without a
 * matching definition makes the lookup throw, so the repository is never built partly wired.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

import app.chat.ReservationRepository2
import app.datalayer.AuthUserStore
import app.datalayer.AnswerStore
import app.datalayer.ReservationRemoteApi
import app.datalayer.GuestReservationLiveSource
import app.datalayer.GuestReservationRepository
import app.datalayer.GuestReservationUpdater
import app.datalayer.AccessCodeVerifier
import app.datalayer.ReservationFetcher
import app.datalayer.ReservationKeyRemoteSource
import app.datalayer.ReservationLookup
import org.koin.core.scope.Scope
import app.mapper.ReservationMapper
import app.prefs.PreferencesStore

object CheckinFlowDefinition : (Scope, ParametersHolder) -> ReservationRepository2 {
    /**
     * Neither qualified lookup passes a type argument, so Kotlin infers each type from the
     * constructor parameter it feeds. A value registered under that name with a different type
     * will not be found. Note that "frontDeskVerification" arrives as manualCheckInEnabled.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ReservationRepository2 {
        // "frontDeskVerification" and "checkinBlockedHours" are also read by CheckInViewModel2 and
        // TellaNoViewModel. Renaming either qualifier means changing all three definitions together
        // with the registration.
        return ReservationRepository2(
            dataLayer = scope.get<ReservationRemoteApi>(),
            checkInDataLayer = scope.get<ReservationLookup>(),
            checkOutDataLayer = scope.get<ReservationKeyRemoteSource>(),
            tellaNoDataLayer = scope.get<GuestReservationRepository>(),
            getReservationDataLayer = scope.get<ReservationFetcher>(),
            reservationDetailsDataLayer = scope.get<GuestReservationLiveSource>(),
            reservationLandingDataLayer = scope.get<AccessCodeVerifier>(),
            sharedPrefsManager = scope.get<PreferencesStore>(),
            guestReservationDataLayer = scope.get<GuestReservationUpdater>(),
            registrationDataLayer = scope.get<AnswerStore>(),
            authDataLayer = scope.get<AuthUserStore>(),
            mapper = scope.get<ReservationMapper>(),
            manualCheckInEnabled = scope.get(qualifier = named("frontDeskVerification")),
            checkInWindowHours = scope.get(qualifier = named("checkinBlockedHours"))
        )
    }
}
