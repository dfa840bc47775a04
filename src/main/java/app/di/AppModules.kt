/*
 * Registers the app's classes with Koin so they can be injected by type. A few are singletons,
 * shared by everyone who asks for them. All the rest are factories, which build a new object on
 * every request. Koin fills each constructor parameter by looking up a definition of the
 * parameter's type when an object is requested, not when it is declared, so the order of
 * declarations here does not matter. A parameter type with no definition fails only at the point
 * of resolution.
 */
package app.di

import app.booking.BookingConversationState
import app.booking.BookingViewModel
import app.booking.ConfigWrapperManifest
import app.booking.LatchPrefetch
import app.booking.ReadableLogAction
import app.booking.ReceiveChatMessage
import app.booking.SoftwarePreferenceStore
import app.chat.HotelRepository
import app.control.InRoomControlFragmentViewModel
import app.graph.ReservationGraphAdapterC
import app.guest.GuestReservationGate
import app.guest.NotificationViewModel
import app.hotels.HotelListViewModel
import app.hotels.LaunchViewModel
import app.inroom.InRoomControlViewModel
import app.keys.KeystoreDoorManager
import app.keys.ReservationSheetViewModel
import app.keys.SessionIdleTimeoutManager
import app.registration.PresentationKeyActivityRepository
import app.registration.RegisterGuestRequest
import app.reservation.AppConfigAdapter
import app.reservation.CalendarFeature
import app.reservation.CancelReservationSession
import app.reservation.CardScannerViewModel
import app.reservation.ChatOrchestrator
import app.reservation.ConciergeChatOrchestrator
import app.reservation.ConfigResolverDiagnostics
import app.reservation.DetectTransferRequest
import app.reservation.GuestEmailField
import app.reservation.NetworkRouteClient
import app.reservation.PmsLocalWindowDispenserAdapter
import app.reservation.PreferenceKeyFileDataStoreFactory
import app.reservation.ReservationCalendarFactory
import app.reservation.ReservationSelectionViewModel
import app.reservation.ResortDetailViewModel
import app.reservation.SdkInitGraphAdapter
import app.reservation.TransparentGlassKey
import app.reservation.WelcomeViewModel
import app.reservation.WindowMetadataSource
import app.rooms.InSessionRefundState
import app.rooms.OperationalRoomDispenser
import app.rooms.TemporalReservationEvaluator
import app.sdk.ExtractGuestFields
import app.sdk.KeyIssuanceCoordinator
import app.sdk.PaymentViewModel
import app.sdk.SdkInitDefinition
import app.subscription.HasActiveSubscription
import app.trips.CancelHotelApi
import app.trips.JsonClientFactory
import app.trips.MyTripsViewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

object AppModules {
/**
 * Nothing here runs until this module is loaded into a Koin container and a type from it is
 * requested; then definitions are instantiated on demand.
 */
val appModule = module {
    // Singletons
    singleOf(::KeystoreDoorManager)
    // singleOf keeps one instance per Koin container, created on first request, so any state it
    // holds is shared by every class that depends on it.
    singleOf(::WindowMetadataSource)
    singleOf(::SoftwarePreferenceStore)
    singleOf(::OperationalRoomDispenser)
    singleOf(::KeyIssuanceCoordinator)
    // Because this singleton is shared, anything it depends on that is declared as a factory below
    // is resolved once and then kept for the singleton's lifetime.
    singleOf(::PmsLocalWindowDispenserAdapter)

    // Factories
    factory {
        // Explicit lambda instead of factoryOf; each get() still resolves by the declared type of
        // the named parameter, so renaming a parameter here requires matching the constructor.
        ReservationSheetViewModel(
            hbConfig = get(),
            keyManager = get(),
            nfcKeyGen = get(),
            buildMqttClient = get(),
        )
    }
    // factoryOf builds a fresh instance on every resolution, so two consumers of the same type
    // never share state through these definitions.
    factoryOf(::CardScannerViewModel)
    factoryOf(::WelcomeViewModel)
    factoryOf(::ReservationSelectionViewModel)
    factoryOf(::ConciergeChatOrchestrator)
    factoryOf(::ChatOrchestrator)
    factoryOf(::MyTripsViewModel)
    factoryOf(::HotelListViewModel)
    factoryOf(::ResortDetailViewModel)
    factoryOf(::GuestReservationGate)
    factoryOf(::SdkInitDefinition)
    factoryOf(::ConfigWrapperManifest)
    factoryOf(::NetworkRouteClient)
    factoryOf(::SdkInitGraphAdapter)
    factoryOf(::ReservationGraphAdapterC)
    factoryOf(::ReservationCalendarFactory)
    factoryOf(::LatchPrefetch)
    factoryOf(::CancelReservationSession)
    factoryOf(::ExtractGuestFields)
    factoryOf(::CancelHotelApi)
    factoryOf(::RegisterGuestRequest)
    factoryOf(::GuestEmailField)
    factoryOf(::CalendarFeature)
    factoryOf(::BookingConversationState)
    // A state holder registered as a factory is per requester; code expecting to see another
    // component's state must receive the same instance explicitly.
    factoryOf(::InSessionRefundState)
    factoryOf(::ReceiveChatMessage)
    factoryOf(::HasActiveSubscription)
    factoryOf(::DetectTransferRequest)
    factoryOf(::TransparentGlassKey)
    factoryOf(::SessionIdleTimeoutManager)
    factoryOf(::PresentationKeyActivityRepository)
    factoryOf(::JsonClientFactory)
    factoryOf(::ReadableLogAction)
    factoryOf(::PreferenceKeyFileDataStoreFactory)
    factoryOf(::AppConfigAdapter)
    factoryOf(::LaunchViewModel)
    factoryOf(::PaymentViewModel)
    factoryOf(::TemporalReservationEvaluator)
    factoryOf(::BookingViewModel)
    factoryOf(::ConfigResolverDiagnostics)
    factoryOf(::InRoomControlViewModel)
    factoryOf(::NotificationViewModel)
    factoryOf(::InRoomControlFragmentViewModel)
    // Each resolution yields its own repository, so whatever data it holds is kept per instance,
    // not across the app.
    factoryOf(::HotelRepository)
}
}
