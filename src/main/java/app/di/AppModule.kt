package app.di

import app.analytics.AnalyticsLogger
import arrival.ArrivalViewModel
import app.auth.ui.AuthViewModel
import app.auth.ui.AuthViewModel2
import backend.BackendDataSource
import cards.LocalCardDataSource
import chat.ChatViewModel
import chatcard.ChatCardDataSource
import checkin.CheckInViewModel
import checkin.CheckInViewModel2
import app.checkin4.GuestRegViewModel
import app.checkout2.CheckoutViewModel
import com.telmerex.mobile.sdk.api.TelmerexMobileSdkManager
import com.telmerex.mobile.sdk.api.TelmerexMobileSdkManagerFactory
import com.dortanex.mobile.apps.demoreservation.DemoReservation
import com.dortanex.mobile.apps.reservationlanding.coordinator.ReservationLandingActivity
import coordinator.ReservationLandingCoordinator
import app.repository.dao.DatabaseRepository
import app.datalayer.AccessCodeVerifier
import app.datalayer.AnswerStore
import app.datalayer.AuthUserStore
import datalayer.BackendApi
import datalayer.GuestReservationCache
import app.datalayer.GuestReservationLiveSource
import app.datalayer.GuestReservationRepository
import app.datalayer.GuestReservationUpdater
import app.datalayer.NetworkAvailabilityChecker
import app.datalayer.OfferRepository
import datalayer.RemoteApi
import app.datalayer.ReservationFetcher
import app.datalayer.ReservationFolioSource
import app.datalayer.ReservationKeyRemoteSource
import app.datalayer.ReservationKeyRepository
import app.datalayer.ReservationLookup
import app.datalayer.SiteRepository
import app.datalayer.SyncStatusSource
import demo.DemoDataSource
import app.findreservation.FindReservationViewModel
import app.datalayer.GuestReservationProvider
import landing.ReservationLandingRepository
import app.booking.ReservationLandingViewModel
import app.mapper.CardMappers
import app.mapper.MessageMapper
import app.mapper.ReservationMapper
import app.mapper.SiteMapper
import app.navigation.AppNavigator
import app.contentcard2.OfferDetailsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.prefs.NotificationSetup
import app.prefs.PreferencesStore
import qm.z_2
import app.reservationdetails.ReservationDetailsViewModel
import app.sites.SplashViewModel
import app.startup2.AppBootstrap
import app.checkin2.HotelSiteViewModel
import app.checkin2.HotelViewModel
import app.checkin2.KeyWalletViewModel
import app.checkin2.TellaNoViewModel
import stay.SiteCheckInViewModel
import app.checkin2.SiteOffersViewModel
import app.checkin2.SiteSelectionViewModel
import app.checkin2.SitesViewModel
import stay.StayCheckInViewModel

val appModule = module {

    // -------------------------------------------------------------------------
    // Infrastructure singletons
    // -------------------------------------------------------------------------
    single { AppNavigator() }
    // Singletons live as long as the Koin context, so any state they hold is shared app-wide.
    single { DemoDataSource() }
    single { BackendDataSource() }
    single { PreferencesStore(get()) }
    // The first argument may be null when no matching definition is registered.
    single { AnalyticsLogger(getOrNull(), get(), get()) }
    single { NotificationSetup(get()) }
    // A new AppBootstrap is built for every injection, so no state carries between callers.
    factory { AppBootstrap(get(), get()) }
    single { DatabaseRepository(get()) }
    single { z_2(get()) }

    // Mappers
    single { ReservationMapper() }
    single { MessageMapper() }
    single { SiteMapper() }
    single { CardMappers() }

    // Every definition in this block is a factory, so each consumer gets its own instance and
    // nothing here holds shared state. getOrNull() passes null in when the dependency is absent.
    factory { AnswerStore(getOrNull()) }
    factory { GuestReservationCache(getOrNull()) }
    factory { GuestReservationRepository(get()) }
    factory { SyncStatusSource(get()) }
    factory { BackendApi(getOrNull(), get()) }
    factory { ReservationKeyRemoteSource(get()) }
    factory { ReservationKeyRepository(get()) }
    factory { RemoteApi(get()) }
    factory { AccessCodeVerifier(get()) }
    factory { GuestReservationLiveSource(get()) }
    factory { AuthUserStore(getOrNull()) }
    factory { NetworkAvailabilityChecker(getOrNull()) }
    factory { ReservationLookup(get(), get()) }
    factory { OfferRepository(get()) }
    factory { ReservationFetcher(get()) }
    factory { ReservationFolioSource(get()) }
    factory { SiteRepository(get()) }
    factory { GuestReservationUpdater(get()) }
    factory { GuestReservationProvider(get()) }

    // -------------------------------------------------------------------------
    // Card data sources
    // -------------------------------------------------------------------------
    factory { LocalCardDataSource(get(), get(), get()) }
    // Only lookups that pass named("LocalRepo") find this; an unqualified
    // get<ChatCardDataSource>() does not.
    factory(qualifier = named("LocalRepo")) { ChatCardDataSource(get()) }

    // -------------------------------------------------------------------------
    // Configuration flags
    // -------------------------------------------------------------------------
    factory(qualifier = named("chat")) { AppConfig.CHAT_ENABLED }
    factory(qualifier = named("checkoutEnabled")) { AppConfig.ENABLE_CHECKOUT }
    factory(qualifier = named("currency")) { AppConfig.CURRENCY }
    factory(qualifier = named("taxIncluded")) { AppConfig.TAX_INCLUDED }
    factory(qualifier = named("pmsPreAuth")) { AppConfig.PMS_PREAUTH_FLOW }
    factory(qualifier = named("frontDeskVerification")) { AppConfig.FRONT_DESK_VERIFICATION }
    // The explicit type makes the definition resolvable as ShowTermsOption; a lookup under any
    // other type with this qualifier finds nothing.
    factory<ShowTermsOption>(qualifier = named("showTerms")) { BuildConfig.SHOW_TERMS }
    factory(qualifier = named("checkinBlockedHours")) { BuildConfig.CHECKIN_BLOCKED_HOURS }
    factory(qualifier = named("phoneNumberEditable")) { AppConfig.PHONE_NUMBER_EDITABLE }
    factory(qualifier = named("additionalGuestRegistration")) { AppConfig.GUEST_REG_ADD_GUEST }
    factory(qualifier = named("hiddenBookRoom")) { AppConfig.HIDDEN_BOOK_ROOM }
    factory(qualifier = named("hiddenFindReservation")) { AppConfig.HIDDEN_FIND_RESERVATION }
    factory(qualifier = named("guestRegistration")) { AppConfig.GUEST_REGISTRATION }
    factory(qualifier = named("payment")) { AppConfig.PAYMENT }
    factory(qualifier = named("signature")) { AppConfig.SIGNATURE }
    factory(qualifier = named("folioOnCheckout")) { AppConfig.FOLIO_ON_CHECKOUT }
    factory(qualifier = named("stopUnauthorised")) { AppConfig.STOP_UNAUTHORISED }
    factory(qualifier = named("checkout")) { AppConfig.CHECKOUT }
    factory(qualifier = named("keyApp")) { AppConfig.KEY_APP }
    factory(qualifier = named("useLogin")) { AppConfig.USE_NW_LMS }
    factory(qualifier = named("addGoogleWalletButton")) { AppConfig.ADD_GOOGLE_WALLET_BUTTON }
    factory(qualifier = named("hiddenGuestProfile")) { AppConfig.HIDDEN_GUEST_PROFILE }
    factory(qualifier = named("hiddenReservationDetails")) { AppConfig.HIDDEN_RESERVATION_DETAILS }
    factory(qualifier = named("useAuth0Login")) { AppConfig.USE_AUTH0_LOGIN }

    factory { ReservationLandingRepository(get()) }
    // Each injection calls getInstance again; this definition does not cache the result.
    factory<TelmerexMobileSdkManager> { TelmerexMobileSdkManagerFactory.getInstance(androidContext()) }
    // Needs androidContext() to be set when Koin starts, or resolution fails.
    single { DemoReservation(androidContext()) }

    // Yields null rather than failing when "showTerms" cannot be resolved.
    factory { SplashViewModel(get(), get(), getOrNull(qualifier = named("showTerms"))) }
    // getOrNull()!! throws a NullPointerException when no definition matches, rather than Koin's
    // own missing-definition error, so the failure names no type.
    factory { AuthViewModel(get(), getOrNull()!!, get()) }
    factory { AuthViewModel2() }
    // Arguments are matched by position to the constructor, so adding or reordering a parameter
    // means editing this list in the same order. Unqualified lookups never match the named flag
    // definitions below, since Koin keys definitions by type and qualifier.
    factory { StayCheckInViewModel(get(), getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!) }
    factory { TellaNoViewModel(get(), get(), get(), get(), get(), get(), getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, get(), getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!) }
    factory { HotelViewModel() }
    factory { KeyWalletViewModel(get(), get(), get(), getOrNull(), getOrNull(), getOrNull(), getOrNull(), getOrNull(), getOrNull(), getOrNull()) }
    factory { GuestRegViewModel(get(), get(), get(), get(), get(), get()) }
    factory { FindReservationViewModel(get(), getOrNull(), get(), get(), get(), get(), getOrNull(), get()) }
    factory { CheckoutViewModel(get(), getOrNull()!!, getOrNull()!!, getOrNull()!!, get(), get(), getOrNull()!!, get(), get(), getOrNull()!!, getOrNull(qualifier = named("hiddenGuestProfile")), getOrNull(qualifier = named("hiddenReservationDetails"))) }
    factory { OfferDetailsViewModel(get(), get()) }
    // The "guestRegistration" flag is passed to three parameters, so they always receive the same
    // value.
    factory { CheckInViewModel2(get(), get(), getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, get(), getOrNull(), get(), getOrNull()!!, get(), getOrNull(), getOrNull(qualifier = named("hiddenBookRoom")), getOrNull(qualifier = named("hiddenFindReservation")), getOrNull(qualifier = named("checkout")), getOrNull(qualifier = named("phoneNumberEditable")), getOrNull(qualifier = named("addGoogleWalletButton")), getOrNull(qualifier = named("guestRegistration")), getOrNull(qualifier = named("guestRegistration")), getOrNull(qualifier = named("additionalGuestRegistration")), getOrNull(qualifier = named("guestRegistration")), getOrNull(qualifier = named("frontDeskVerification")), get()) }
    factory { ArrivalViewModel(get()) }

    // viewModel definitions are meant for ViewModel injection and are kept across configuration
    // changes; ViewModels declared with factory above are rebuilt on every get.
    viewModel { ChatViewModel() }
    viewModel { ReservationDetailsViewModel(get(), get()) }
    viewModel { HotelSiteViewModel(get()) }
    // Both "useAuth0Login" arguments resolve the same definition and so always receive the same
    // value.
    viewModel { CheckInViewModel(get(), getOrNull(), get(), get(), getOrNull()!!, getOrNull(), get(), get(), get(), get(), get(), get(), getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, getOrNull()!!, get(), getOrNull(qualifier = named("useAuth0Login")), getOrNull(qualifier = named("useAuth0Login")), get()) }
    viewModel { SiteSelectionViewModel(get()) }
    viewModel { SiteOffersViewModel(get()) }
    viewModel { SiteCheckInViewModel(get(), get(), get(), getOrNull(qualifier = named("hiddenFindReservation"))) }
    viewModel { SitesViewModel(get()) }
    viewModel { ReservationLandingViewModel(get(), get(), getOrNull(qualifier = named("useAuth0Login")), get(), getOrNull(), getOrNull()) }

    // -------------------------------------------------------------------------
    // Scoped to ReservationLandingActivity
    // -------------------------------------------------------------------------
    scope<ReservationLandingActivity> {
        // Inside a ReservationLandingActivity scope this definition is found before the root
        // ArrivalViewModel factory, so the activity gets a ViewModel-managed instance.
        viewModel { ArrivalViewModel(get()) }
        // One coordinator per scope instance, shared by everything resolved in that scope and
        // discarded when the scope closes.
        scoped { ReservationLandingCoordinator(get()) }
    }

}
