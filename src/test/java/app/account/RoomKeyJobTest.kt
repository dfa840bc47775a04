package app.account

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import androidx.browser.customtabs.CustomTabsService
import app.chat.ReservationKeyManager
import app.chat.ReservationRepository2
import app.checkin2.KeyStay
import app.navigation.AppNavigator
import app.prefs.BluetoothPermissionManager
import app.tellano.ui.UnlockDialogFragment
import backend.Backend
import com.brivono.fs.trframework.OnityDoorLock
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity
import com.dortanex.sdk.keystore.UnlockData
import com.dortanex.zdk.Door
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.Key
import com.dortanex.zdk.ZDKErrorType
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.oblevex.justinmobile.sdk.ble.SaltoLock
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// The room key tab: a checked-in stay whose key was synced from the backend stand-in, opened in My Stay
// as the app opens it; scan doors through the app's key for the stay.
@RunWith(RobolectricTestRunner::class)
class RoomKeyJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = Backend()
    private val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    private var screen: ActivityController<TellaNoActivity>? = null

    @After
    fun tearDown() {
        // paused, the tab cancels its screen timer (a timer thread) and stops its unlock
        screen?.pause()
        SaltoLock.release()
        OnityDoorLock.release(app)
        backend.stop()
        stopKoin()
    }

    private fun idle(seconds: Int) = repeat(seconds * 10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(5) }

    private fun openRoomKey(): TellaNoActivity {
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        val navigator = GlobalContext.get().get<AppNavigator>()
        navigator.startTellaNo(newTask = false)
        val intent: Intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(TellaNoActivity::class.java, intent).setup().also { screen = it }.get()
        idle(2)
        activity.binding.bottomNavigation.selectedItemId = R.id.nav_room_key
        idle(2)
        return activity
    }

    private fun shownDialog(activity: TellaNoActivity) =
        (activity.supportFragmentManager.findFragmentByTag("UnlockDialog") as UnlockDialogFragment?)?.arguments?.getString("ARG_TITLE")

    /** The tab's request to turn Bluetooth on, answered as the user does. */
    private fun answerBluetoothRequest(activity: TellaNoActivity, resultCode: Int) {
        val request = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .first { it.intent.action == BluetoothAdapter.ACTION_REQUEST_ENABLE }
        shadowOf(adapter).setEnabled(resultCode == Activity.RESULT_OK)
        shadowOf(activity).receiveResult(request.intent, resultCode, null)
        idle(1)
    }

    /**
     * A checked-in stay with a salto key and the permissions granted: the tab shows the key (its share button), asks to
     * turn Bluetooth on, and once it is on, unlocks; the lock answers with [result].
     */
    private fun unlock(result: Int): TellaNoActivity {
        KeyStay.seed(backend, "KEY_SALTO")
        KeyStay.checkIn(backend, "KEY_SALTO")
        SaltoLock.bindService(app)
        shadowOf(app).grantPermissions(*BluetoothPermissionManager.PERMISSIONS)
        shadowOf(adapter).setEnabled(false)
        val activity = openRoomKey()
        repeat(100) { if (activity.findViewById<View>(R.id.shareKey).visibility != View.VISIBLE) idle(1) }
        answerBluetoothRequest(activity, Activity.RESULT_OK)
        SaltoLock.opens(app, result)
        idle(3)
        return activity
    }

    // Bluetooth turned on at the tab's request, the lock opens, the success animation ends in the success dialog and the attempt reaches the backend's
    // unlock log; leaving the tab stops the unlock.
    @Test
    fun unlockWithTheSaltoKeyShowsSuccessAndLogsTheAttempt() {
        val activity = unlock(2)

        assertEquals(Firebase.remoteConfig.getString("key_unlock_success_title"), shownDialog(activity))
        repeat(100) { if (backend.unlockLog["key-1"] == null) idle(1) }
        assertEquals(1, backend.unlockLog["key-1"]?.size)
        // the dialog brought My Stay back: the tab's unlock stops, its last attempt ends at the SDK's timeout
        idle(11)
        assertEquals(0, shadowOf(adapter.bluetoothLeScanner).scanCallbacks.size)
    }

    // A lock that rejects the key: the unlock error dialog shows and My Stay comes back.
    @Test
    fun aRejectingLockShowsTheUnlockError() {
        val activity = unlock(3)

        assertEquals(Firebase.remoteConfig.getString("key_unlock_error_title"), shownDialog(activity))
        assertEquals(R.id.nav_my_stay, activity.binding.bottomNavigation.selectedItemId)
        idle(11)
    }

    /** A checked-in stay with an onity key for door 101, whose lock is near; the phone does Bluetooth LE, permissions granted. */
    private fun onityStay(): Pair<String, OnityDoorLock> {
        KeyStay.seed(backend, "KEY_ONITY")
        val lock = OnityDoorLock(app, backend.onity.addLock(1001, "101"), backend.onity)
        val zuid = KeyStay.checkIn(backend, "KEY_ONITY")
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app).grantPermissions(*BluetoothPermissionManager.PERMISSIONS)
        return zuid to lock
    }

    /** The lock advertises and serves the phone's connections until [done]. */
    private fun near(lock: OnityDoorLock, done: () -> Boolean) = repeat(100) { if (!done()) { lock.advertise(); lock.serve(); idle(1) } }

    // With an onity key: the key store is authorized and synced with the sync server, the tab's unlock finds the
    // lock, which opens; the success dialog shows and the attempt reaches the backend's unlock log.
    @Test
    fun unlockWithTheOnityKeyShowsSuccessAndLogsTheAttempt() {
        val (_, lock) = onityStay()
        shadowOf(adapter).setEnabled(false)
        val activity = openRoomKey()
        repeat(100) { if (activity.findViewById<View>(R.id.shareKey).visibility != View.VISIBLE) idle(1) }
        answerBluetoothRequest(activity, Activity.RESULT_OK)
        near(lock) { shownDialog(activity) != null }

        assertEquals(Firebase.remoteConfig.getString("key_unlock_success_title"), shownDialog(activity))
        assertEquals(1, lock.opened)
        repeat(100) { if (backend.unlockLog["key-1"] == null) idle(1) }
        assertEquals(1, backend.unlockLog["key-1"]?.size)
    }

    /** Scans with the app's key for the stay until a door is found, then unlocks it; the unlock's error, or null. */
    private fun scanAndUnlock(zuid: String, lock: OnityDoorLock, found: MutableList<Door>): ErrorType? {
        val key = KeyStay.pumped { GlobalContext.get().get<ReservationKeyManager>().getKeyForReservation(zuid) }!!
        shadowOf(adapter).setEnabled(true)
        key.scanDoors(object : Key.OnScanListener {
            override fun onDiscoveredLocks(locks: List<Door>) { found.addAll(locks) }
            override fun onInfo(infoType: Key.OnScanListener.ScanInfoType, errorCode: ErrorType?) {}
            override fun onScanFailed(errorCode: ErrorType) {}
        })
        near(lock) { found.isNotEmpty() }
        var result: Pair<ErrorType?, Boolean>? = null
        key.unlock(found.first(), object : Key.OnUnlockListener {
            override fun onUnlock(data: UnlockData) { result = null to true }
            override fun onUnlockFailed(errorType: ErrorType, data: UnlockData) { result = errorType to true }
        })
        near(lock) { result != null }
        key.stopScan()
        return result!!.first
    }

    // The app's key for the stay scans, reports the lock as its door 101 and unlocks that door.
    @Test
    fun scanDoorsReportsTheLockAndUnlocksTheChosenDoor() {
        val (zuid, lock) = onityStay()
        val found = ArrayList<Door>()

        assertEquals(null, scanAndUnlock(zuid, lock, found))
        assertEquals(listOf("101"), found.map { it.title })
        assertEquals(1, lock.opened)
    }

    // A lock that refuses the key: the chosen door's unlock fails as rejected and the lock stays shut.
    @Test
    fun aLockThatRefusesTheKeyRejectsTheUnlock() {
        val (zuid, lock) = onityStay()
        lock.result = 0x904C

        assertEquals(ZDKErrorType.UNLOCK_REJECTED, scanAndUnlock(zuid, lock, ArrayList()))
        assertEquals(0, lock.opened)
    }

    // Share: the share button asks the backend for a share code and offers the dynamic link to the share sheet;
    // the link's token claims the stay.
    @Test
    fun shareOffersTheReservationsLinkToTheShareSheet() {
        KeyStay.seed(backend, "KEY_SALTO")
        val zuid = KeyStay.checkIn(backend, "KEY_SALTO")
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("text/plain"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "Send" } })

        val activity = openRoomKey()
        activity.findViewById<View>(R.id.shareKey).performClick()
        var chooser: Intent? = null
        repeat(100) { if (chooser == null) { idle(1); chooser = generateSequence { shadowOf(activity).nextStartedActivity }
            .firstOrNull { it.action == Intent.ACTION_CHOOSER } } }
        val text = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        val link = Uri.parse(Uri.parse(text.substringAfterLast(' ')).getQueryParameter("link"))
        assertEquals(listOf("share", zuid), listOf(link.getQueryParameter("action"), link.getQueryParameter("reservation")))
        // the receiving side (the landing's access check) claims the stay with the link's token
        val token = link.getQueryParameter("token")!!
        assertEquals(true, KeyStay.pumped { GlobalContext.get().get<ReservationRepository2>().checkGuestAccess(zuid, token) }.getOrThrow())
    }

    // Wallet: without a wallet on the device the linking token is refused (15002) and the wallet's own screen
    // is opened to create one, its answer coming back to the room key tab.
    @Test
    fun addToWalletWithoutAWalletOpensTheWalletsScreen() {
        KeyStay.seed(backend, "KEY_SALTO", "addToWalletProduction" to "true")
        KeyStay.checkIn(backend, "KEY_SALTO")

        val activity = openRoomKey()
        activity.findViewById<View>(R.id.addToGoogleWalletButton).performClick()
        idle(1)

        val requests = generateSequence { shadowOf(activity).nextStartedActivityForResult }.map { it.requestCode }.toList()
        assertEquals(true, 12345 in requests)
    }

    // The Bluetooth branch of the unlock: with the permissions granted but Bluetooth off, the tab asks to turn it on;
    // refused, the unlock error dialog shows and My Stay comes back.
    @Test
    fun refusingToTurnBluetoothOnShowsTheUnlockErrorAndLeavesTheTab() {
        KeyStay.seed(backend, "KEY_SALTO")
        shadowOf(app).grantPermissions(*BluetoothPermissionManager.PERMISSIONS)
        shadowOf(adapter).setEnabled(false)

        val activity = openRoomKey()
        answerBluetoothRequest(activity, Activity.RESULT_CANCELED)

        assertEquals(Firebase.remoteConfig.getString("key_unlock_error_title"), shownDialog(activity))
        assertEquals(R.id.nav_my_stay, activity.binding.bottomNavigation.selectedItemId)
    }

    // The permission branch: the Bluetooth permissions refused at the tab's request, the tab explains why it needs
    // them; refused again after OK, the unlock error shows, My Stay comes back and no unlock starts. (Notifications are allowed, so the offers tab asks nothing.)
    @Test
    fun refusedPermissionsShowTheLocationDialogAndStartNoUnlock() {
        KeyStay.seed(backend, "KEY_SALTO")
        KeyStay.checkIn(backend, "KEY_SALTO")
        SaltoLock.bindService(app)
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(adapter).setEnabled(true)

        val activity = openRoomKey()
        denyPermissionRequest(activity)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(Firebase.remoteConfig.getString("dialog_need_location_permission_enabled_title"), shadowOf(dialog).title)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(1)
        denyPermissionRequest(activity)

        assertEquals(Firebase.remoteConfig.getString("key_unlock_error_title"), shownDialog(activity))
        assertEquals(R.id.nav_my_stay, activity.binding.bottomNavigation.selectedItemId)
        assertEquals(0, shadowOf(adapter.bluetoothLeScanner).scanCallbacks.size)
    }

    private fun denyPermissionRequest(activity: TellaNoActivity) {
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_DENIED })
        idle(1)
    }
}
