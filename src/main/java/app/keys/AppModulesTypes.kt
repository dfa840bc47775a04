package app.keys

import app.reservation.AppConfigAdapter
import app.reservation.NetworkRouteClient
import app.sdk.KeyIssuanceCoordinator

// Types that only app.di.AppModules registers; nothing else in the app uses them.

class KeystoreDoorManager
class ReservationSheetViewModel(
    val hbConfig: AppConfigAdapter,
    val keyManager: KeystoreDoorManager,
    val nfcKeyGen: KeyIssuanceCoordinator,
    val buildMqttClient: NetworkRouteClient,
)
class SessionIdleTimeoutManager
