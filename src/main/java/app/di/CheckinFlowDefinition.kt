package app.di

import app.chat.ReservationRepository2
import app.datalayer.AuthUserStore
import app.datalayer.AnswerStore
import app.datalayer.BackendRemoteApi
import app.datalayer.GuestReservationLiveSource
import app.datalayer.GuestReservationRepository
import app.datalayer.GuestReservationUpdater
import app.datalayer.AccessCodeVerifier
import app.datalayer.ReservationFetcher
import app.datalayer.ReservationKeyRemoteSource
import app.datalayer.ReservationLookup
import app.koin.Scope
import app.mapper.ReservationMapper
import app.parameter.DefinitionParameters
import app.prefs.PreferencesStore
import unlock.QualifierFactory

/**
 * Builds ReservationRepository2 from twelve typed dependencies and two named flags. Every lookup
 * uses get, so none of them is optional.
 */
object CheckinFlowDefinition : (Scope, DefinitionParameters) -> ReservationRepository2 {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): ReservationRepository2 {
        // "frontDeskVerification" and "checkinBlockedHours" are also read by CheckInViewModel2 and
        // TellaNoViewModel. Renaming either qualifier means changing all three definitions together
        // with the registration.
        return ReservationRepository2(
            backendRemoteApi = scope.get<BackendRemoteApi>(),
            reservationLookup = scope.get<ReservationLookup>(),
            reservationKeyRemoteSource = scope.get<ReservationKeyRemoteSource>(),
            guestReservationRepository = scope.get<GuestReservationRepository>(),
            reservationFetcher = scope.get<ReservationFetcher>(),
            guestReservationLiveSource = scope.get<GuestReservationLiveSource>(),
            accessCodeVerifier = scope.get<AccessCodeVerifier>(),
            preferencesStore = scope.get<PreferencesStore>(),
            guestReservationUpdater = scope.get<GuestReservationUpdater>(),
            answerStore = scope.get<AnswerStore>(),
            authUserStore = scope.get<AuthUserStore>(),
            reservationMapper = scope.get<ReservationMapper>(),
            frontDeskVerificationEnabled = scope.get(qualifier = QualifierFactory.named("frontDeskVerification")),
            checkinBlockedHours = scope.get(qualifier = QualifierFactory.named("checkinBlockedHours"))
        )
    }
}
