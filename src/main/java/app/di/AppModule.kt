/*
 * Builds the app's Koin dependency graph as two modules. AppModule holds infrastructure
 * singletons, mappers, interface aliases onto DataLayer, named configuration flags and the
 * ViewModel definitions, while CoreModule holds repositories and use cases. Most definitions
 * forward Koin's resolving scope and the caller's parameters to a builder function that makes the
 * instance. Many factories build nothing themselves but return what another definition provides,
 * so one implementation is reached under several interface types. Apart from the createdAtStart
 * singleton, each instance is made on its first lookup, which matches by type plus an optional
 * name.
 */
package app.di

import app.tellano.ContentCardFactory

import app.api.ChatRemoteSource
import app.booking.AccessRepository
import app.booking.BookingRepository
import app.chat.AuthUserRepository
import app.chat.CardRepository
import app.chat.DataLayerDelegate
import app.chat.GuestAnswerManager
import app.chat.MessageRepository
import app.chat.ReservationRepository
import app.chat.ReservationRepository2
import app.contentcard.InfoCardHolder
import app.datalayer.AccessCodeVerifier
import app.datalayer.AnswerStore
import app.datalayer.AuthUserCoroutineStore
import app.datalayer.AuthUserStore
import app.datalayer.DataLayer
import app.datalayer.GuestReservationLiveSource
import app.datalayer.GuestReservationProvider
import app.datalayer.GuestReservationRepository
import app.datalayer.GuestReservationUpdater
import app.datalayer.NetworkAvailabilityChecker
import app.datalayer.OfferRepository
import app.datalayer.ReservationFetcher
import app.datalayer.ReservationFolioSource
import app.datalayer.ReservationKeyRemoteSource
import app.datalayer.ReservationKeyRepository
import app.datalayer.ReservationLookup
import app.datalayer.ReservationRemoteApi
import app.datalayer.ServerReachabilityProbe
import app.datalayer.SiteRepository
import app.datalayer.SyncStatusSource
import app.guest.GuestRepository
import app.hotel.CardLookup
import app.notification.NotificationUseCase
import app.payment.PaymentRepository
import app.payment.PaymentUseCase
import app.prefs.PreferencesStore
import app.repository.CustomerSitesSource
import app.repository.HotelSiteLocalSource
import app.repository.HotelSiteSource
import app.repository.MessageStore
import app.repository.MessageTransformer
import app.repository.OfferSource
import app.repository.SessionStore
import app.repository.SettingsStore
import app.repository.SettingsUpdater
import app.repository.SiteAssetSource
import app.repository.SiteSelectionUseCase
import app.reservation.ReservationMapper
import app.screen.mapper.CardDataSource
import app.screen.mapper.ScreenStateMapper
import app.usecase.CardUseCase
import com.telmerex.mobile.sdk.api.TelmerexMobileSdkManager
import com.telmerex.mobile.sdk.api.TelmerexMobileSdkManagerFactory
import domain.CardUseCase3
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import usecase.CardApi
import usecase.CardUseCase2

/**
 * Holds the app-level definitions in one module value, which must be loaded into a Koin container
 * before any of them resolve.
 */
object AppModule {
val module = module {

    // -------------------------------------------------------------------------
    // Infrastructure singletons
    // -------------------------------------------------------------------------
    single { ContextServiceDefinition2(this, it) }
    // In builder calls of this form, this is the Koin scope the builder resolves its own
    // dependencies from, and it carries any parameters the caller passed to get or inject.
    single { contextStoreFactory(this, it) }
    single { ContextServiceDefinition(this, it) }
    // The constructor argument is resolved by its parameter type at first lookup, and the same
    // PreferencesStore is returned from then on.
    single { PreferencesStore(get()) }
    single { AnalyticsFactory(this, it) }
    // createdAtStart makes Koin build this when the container starts rather than on first lookup,
    // so it exists even if nothing ever asks for it.
    single(createdAtStart = true) { NotificationChannelInitializer.instance(this, it) }
    // A factory, unlike its neighbours, so every lookup calls the builder again and gets a new
    // result.
    factory { AppBootstrapFactory(this, it) }
    single { AppDatabaseProvider(this, it) }

    // Mappers
    single { ReservationMapperSingleton(this, it) }
    single { MessageMapperSingleton(this, it) }
    single { SiteMapperSingleton(this, it) }
    single { CardMappersSingleton(this, it) }

    // One DataLayer serves every data-layer interface below: each factory hands out that single
    // instance under the interface its consumers ask for.
    single { LoginUseCaseFactory(this, it) }
    // Each lambda must return its declared interface, so these seventeen lines compile only while
    // DataLayer implements all of them. The factories add no caching of their own: every lookup
    // goes through DataLayer's own definition.
    factory<AnswerStore> { get<DataLayer>() }
    factory<GuestReservationRepository> { get<DataLayer>() }
    factory<SyncStatusSource> { get<DataLayer>() }
    factory<ReservationRemoteApi> { get<DataLayer>() }
    factory<ReservationKeyRemoteSource> { get<DataLayer>() }
    factory<ReservationKeyRepository> { get<DataLayer>() }
    factory<AccessCodeVerifier> { get<DataLayer>() }
    factory<GuestReservationLiveSource> { get<DataLayer>() }
    factory<AuthUserStore> { get<DataLayer>() }
    factory<NetworkAvailabilityChecker> { get<DataLayer>() }
    factory<ReservationLookup> { get<DataLayer>() }
    factory<OfferRepository> { get<DataLayer>() }
    factory<ReservationFetcher> { get<DataLayer>() }
    factory<ReservationFolioSource> { get<DataLayer>() }
    factory<SiteRepository> { get<DataLayer>() }
    factory<GuestReservationUpdater> { get<DataLayer>() }
    factory<GuestReservationProvider> { get<DataLayer>() }

    // -------------------------------------------------------------------------
    // Configuration flags
    // -------------------------------------------------------------------------
    factory(qualifier = named("chat")) { ChatFlagFactory(this, it) }
    // Flag definitions are factories, so each get with a name calls the builder again instead of
    // reusing an earlier value.
    factory(qualifier = named("checkoutEnabled")) { checkoutEnabledFactory(this, it) }
    factory(qualifier = named("currency")) { CurrencyFactory(this, it) }
    factory(qualifier = named("taxIncluded")) { TaxIncludedFactory(this, it) }
    factory(qualifier = named("pmsPreAuth")) { PmsPreAuthFlagDefinition(this, it) }
    factory(qualifier = named("frontDeskVerification")) { FrontDeskVerificationFlag(this, it) }
    // The explicit type makes the definition resolvable as SdkConfigKey; a lookup under any
    // other type with this qualifier finds nothing.
    factory<SdkConfigKey>(qualifier = named("showTerms")) { TermsDisplayModeProvider(this, it) }
    factory(qualifier = named("checkinBlockedHours")) { CheckinBlockedHoursProvider(this, it) }
    factory(qualifier = named("phoneNumberEditable")) { PhoneNumberEditableDefinition(this, it) }
    factory(qualifier = named("additionalGuestRegistration")) { RemoteConfigFlagDefinition(this, it) }
    factory(qualifier = named("hiddenBookRoom")) { HiddenBookRoomFlag.instance(this, it) }
    factory(qualifier = named("hiddenFindReservation")) { HiddenFindReservationFlag.instance(this, it) }
    factory(qualifier = named("guestRegistration")) { GuestRegistrationFlag.instance(this, it) }
    factory(qualifier = named("payment")) { PaymentFlag.instance(this, it) }
    factory(qualifier = named("signature")) { SignatureFlagDefinition(this, it) }
    factory(qualifier = named("folioOnCheckout")) { FolioCheckoutFlagDefinition(this, it) }
    factory(qualifier = named("stopUnauthorised")) { UnauthorisedFlagDefinition(this, it) }
    factory(qualifier = named("checkout")) { CheckoutFlagFactory(this, it) }
    // These return AppConfig constants. Koin registers each one under the constant's inferred
    // type, and a lookup must use that type along with the name.
    factory(qualifier = named("keyApp")) { AppConfig.KEY_APP }
    factory(qualifier = named("useLogin")) { AppConfig.USE_NW_LMS }
    factory(qualifier = named("addGoogleWalletButton")) { AppConfig.ADD_GOOGLE_WALLET_BUTTON }
    factory(qualifier = named("hiddenGuestProfile")) { AppConfig.HIDDEN_GUEST_PROFILE }
    factory(qualifier = named("hiddenReservationDetails")) { AppConfig.HIDDEN_RESERVATION_DETAILS }
    factory(qualifier = named("useAuth0Login")) { AppConfig.USE_AUTH0_LOGIN }

    // androidContext() fails unless the Android context was supplied when Koin started. Because
    // this is a factory, getInstance is called on each lookup, and whether it returns the same
    // manager is up to that method.
    factory<TelmerexMobileSdkManager> { TelmerexMobileSdkManagerFactory.getInstance(androidContext()) }
    single { DemoReservationLoader(this, it) }

    // viewModel definitions are meant for ViewModel injection and are kept across configuration
    // changes.
    viewModel { CheckInViewModelDefinition(this, it) }
    viewModel { LoginViewModelFactory(this, it) }
    viewModel { TermsViewModelFactory(this, it) }
    // The My Stay cards' factory that TellaNoViewModel takes; its flags come from the flags of the same meaning, and
    // those with no flag of their own are off.
    factory {
        // A factory, so every lookup builds a new ContentCardFactory and reads the three named
        // flags afresh. Each get infers the wanted type from the constructor parameter, which must
        // match the type the named definition was registered under.
        ContentCardFactory(
            isPreCheckedIn = get(named("guestRegistration")), sharedPrefsManager = get(), isCheckinOpen = false,
            isKeyEnabled = get(named("keyApp")), hideCheckInErrorCard = false, pmsRetryEnabled = false,
            showCheckOutExtraCard = false, checkOutEnabled = get(named("checkout"))
        )
    }
    // Each viewModel builder receives, through it, the parameters the screen passes when it
    // requests the ViewModel.
    viewModel { WalletViewModelDefinition(this, it) }
    viewModel { ProfileViewModelDefinition(this, it) }
    viewModel { WalletSetupViewModelDefinition(this, it) }
    viewModel { GuestRegViewModelFactory.instance(this, it) }
    viewModel { CheckInViewModelFactoryAlt.instance(this, it) }
    viewModel { PaymentViewModelFactory.instance(this, it) }
    viewModel { AuthViewModelDefinition(this, it) }
    viewModel { MainViewModelDefinition(this, it) }
    viewModel { BookingViewModelDefinition(this, it) }
    viewModel { SearchViewModelDefinition(this, it) }
    viewModel { siteViewModelFactory(this, it) }
    viewModel { ConfigViewModelDefinition(this, it) }
    viewModel { CheckInViewModelFactory(this, it) }
    viewModel { SiteOffersViewModelFactory(this, it) }
    viewModel { SitesViewModelFactory(this, it) }
    viewModel { ReservationLandingViewModelFactory(this, it) }
    // The fully qualified name is needed because no import brings this class in, and each of its
    // five constructor arguments is resolved by parameter type.
    viewModel { app.checkin4.CheckInViewModel(get(), get(), get(), get(), get()) }
}
}

/**
 * The repositories and use cases: each repository is one instance, handed out under every
 * interface its consumers ask for.
 */
object CoreModule {
    /**
     * Like AppModule's, this module value resolves nothing until it is loaded into a Koin
     * container and looked up.
     */
    val module = module {
        single { CheckinFlowDefinition(this, it) }
        // Factories here call their builder on every lookup, while single definitions keep the
        // first instance they build.
        factory { BookingServiceFactory.instance(this, it) }
        factory { AuthTokenRepositoryFactory.instance(this, it) }
        factory { PaymentRepositoryFactory.instance(this, it) }
        factory { ReservationRepositoryFactory.instance(this, it) }
        factory { PaymentResolverDefinition(this, it) }
        factory { RoomResolverDefinition(this, it) }
        factory { ResolvedSdkDefinition(this, it) }
        factory { CatalogResolverDefinition(this, it) }
        factory { componentFactory(this, it) }
        // The fully qualified name keeps this apart from the imported
        // app.chat.ReservationRepository. A lookup of the app.repository type is answered by
        // whatever ReservationRepository2 resolves to.
        factory<app.repository.ReservationRepository> { get<ReservationRepository2>() }

        factory { AccountDataFactory.instance(this, it) }
        // Each interface below is bound straight to a builder, so a lookup under the interface
        // makes a new object rather than sharing one.
        factory<HotelSiteLocalSource> { ConfigRepositoryDefinition(this, it) }
        factory<SiteAssetSource> { GuestRepositoryDefinition(this, it) }
        factory { WalletRepositoryDefinition(this, it) }
        factory { SessionRepositoryDefinition(this, it) }
        factory<SiteSelectionUseCase> { ItemDetailFactory(this, it) }
        factory<HotelSiteSource> { ResolveGuestDefinition(this, it) }
        factory<CustomerSitesSource> { ReservationDataSourceFactory.instance(this, it) }

        single { CardRepositoryFactory(this, it) }
        factory<CardApi> { AuthApiAdapterFactory(this, it) }
        factory<CardLookup> { ChatPresenterFactory(this, it) }
        factory<CardUseCase> { SecondCardRepositoryFactory(this, it) }
        factory<CardUseCase2> { ThirdCardRepositoryFactory(this, it) }
        factory<CardUseCase3> { FourthCardRepositoryFactory(this, it) }
        factory<MessageTransformer> { FifthCardRepositoryFactory(this, it) }
        factory<ReservationMapper> { ProfilePresenterFactory(this, it) }
        // This builds nothing: a MessageMapper lookup returns the CardRepository instance, so
        // CardRepository must implement MessageMapper.
        factory<app.repository.MessageMapper> { get<CardRepository>() }

        // The constructor argument is resolved by parameter type when this singleton is first
        // requested.
        single { ChatRemoteSource(get()) }
        single { NotificationUseCase(get(), get()) }
        factory { ChatFeatureFactory(this, it) }
        // These three lines hand out the app.chat MessageRepository under three types. The
        // messaging interface shares its simple name and so needs its full package.
        factory<app.messaging.MessageRepository> { get<MessageRepository>() }
        factory<MessageStore> { get<MessageRepository>() }
        factory<SessionStore> { get<MessageRepository>() }
        single { GuestServiceDefinition(this, it) }
        single { AuthUserRepositoryFactory(this, it) }
        // AuthUserCoroutineStore lookups go to the app.chat AuthUserRepository, and
        // ServerReachabilityProbe lookups below go to DataLayerDelegate, each of which must
        // implement the interface it stands in for.
        factory<AuthUserCoroutineStore> { get<AuthUserRepository>() }
        single { DataLayerDelegateFactory(this, it) }
        factory<ServerReachabilityProbe> { get<DataLayerDelegate>() }
        single { BookingServiceDefinition(this, it) }
        // Three OfferRepository types are in play. The app.repository one here is built afresh on
        // each lookup, the app.chat one is reached only as OfferSource below, and the imported
        // app.datalayer one is answered by DataLayer.
        factory<app.repository.OfferRepository> { SearchServiceDefinition(this, it) }
        factory<OfferSource> { get<app.chat.OfferRepository>() }
        // Registered only as AccessRepository, so asking Koin for app.chat.BookingRepository
        // itself finds nothing. That class is also distinct from the imported
        // app.booking.BookingRepository, which is bound to GuestAnswerManager below.
        single<AccessRepository> { app.chat.BookingRepository(get(), get()) }
        single { KeyUseCaseSingleton(this, it) }
        single { SettingsSingletonFactory(this, it) }
        single { serviceFactory(this, it) }
        // GuestAnswerManager answers four lookups: the booking repository, the payment repository
        // and the two settings interfaces.
        factory<BookingRepository> { get<GuestAnswerManager>() }
        factory<SettingsUpdater> { get<GuestAnswerManager>() }
        factory<PaymentRepository> { get<GuestAnswerManager>() }
        factory<SettingsStore> { get<GuestAnswerManager>() }
        single { BindingSingleDefinition(this, it) }
        single { ScreenStateMapperFactory(this, it) }
        // CardDataSource lookups return ScreenStateMapper, which must implement that interface.
        factory<CardDataSource> { get<ScreenStateMapper>() }
        single { InfoCardHolder(get()) }
        single { ReservationCleanerSingleton(this, it) }
        factory { EmptyStoreDefinition(this, it) }
        single { ApiClientFactory(this, it) }
        single { AuthApiProvider(this, it) }
        single { CheckoutServiceDefinition(this, it) }
        // The imported app.chat.ReservationRepository backs both the payment use case and the
        // guest repository. This differs from app.repository.ReservationRepository above, which
        // goes to ReservationRepository2.
        factory<PaymentUseCase> { get<ReservationRepository>() }
        factory<GuestRepository> { get<ReservationRepository>() }
    }
}
