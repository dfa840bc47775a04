/*
 * Shows a room key screen whose colours, texts and timeouts come from Firebase Remote Config, and
 * drives it from a view model's live streams. onCreateView inflates the binding and subscribes to
 * the process lifecycle. onViewCreated styles the views, registers a Bluetooth state receiver and
 * observes view model streams for share text, info cards, assets, key data, unlock results and
 * loader visibility. onResume asks for permissions or Bluetooth unless a permission dialog is
 * already showing, then starts a repeating timer that returns to home after the configured
 * timeout. Pause, process stop, unlock outcomes, a refused permission and view destruction cancel
 * that timer.
 */
package app.account

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.format.DateUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationUtils

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import app.cardloader.DialogActivity
import com.dortanex.mobile.apps.demoreservation.DemoAccountHandler
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset

import app.binding.RoomKeyBinding
import app.checkin.util.observe
import app.checkin.util.startAnimationWithEnd
import app.checkin2.KeyWalletViewModel
import app.checkin2.RoomKeyActivityActions
import app.model.RoomKeyDataModel
import app.tellano.UnlockResult2
import app.prefs.AccessibilityDelegate
import app.prefs.BluetoothPermissionManager
import app.ui.components.ButtonOutlineProvider
import app.ui.components.ButtonStateFactory
import app.ui.components.DebouncedClickListener
import app.ui.components.PivotCircleDrawable
import image.loader.ImageLoader

import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * The fragment observes the whole process lifecycle (added in onCreateView, removed in onDestroy),
 * so onStateChanged reacts to the app going to the background, not just to this fragment stopping.
 */
@Suppress("DEPRECATION")
class RoomKeyFragment : BaseFragment(), LifecycleEventObserver {
    /**
     * Koin creates a KeyWalletViewModel, but the fragment only reaches it through the
     * RoomKeyActivityActions type.
     */
    internal val viewModel: RoomKeyActivityActions by viewModel<KeyWalletViewModel>()

    /**
     * Set in onCreateView and cleared in onDestroyView; every binding!! below assumes it runs
     * while the view exists.
     */
    internal var binding: RoomKeyBinding? = null
    /**
     * Filled from the key title in the storeOwner observer and reapplied by onResume, so the
     * toolbar keeps it after returning to the screen.
     */
    private var subtitle: String? = ""

    /**
     * Read once when the fragment is constructed, so later Remote Config activations do not change
     * these two fields.
     */
    private val backgroundColor: String = Firebase.remoteConfig.getString("background")
    private val secondaryTextColor: String = Firebase.remoteConfig.getString("secondaryText")

    /**
     * Re-read on every access; the config value is in seconds, so 30 becomes 30 000 ms. It must be
     * positive, because Timer rejects a period of zero or less.
     */
    private val REFRESH_COMMON_KEY_TIMEOUT
        get() = Firebase.remoteConfig.getLong("keyUnlockTimeout") * DateUtils.SECOND_IN_MILLIS

    /**
     * Replaced with a new Timer in each onResume, since a cancelled Timer cannot schedule again;
     * calling cancel more than once has no further effect.
     */
    internal var refreshTimerTask: Timer = Timer()
    /**
     * Stays null if the service is unavailable; the unlock observer calls it with ?.
     */
    private var vibrator: Vibrator? = null

    /**
     * When the adapter turns off while this fragment is added and visible, it prompts again. On
     * Android 12 and later it first requests missing Bluetooth runtime permissions, otherwise it
     * asks to enable Bluetooth. Older versions go straight to the enable request.
     */
    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent!!.action
            if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                // A missing extra yields ERROR, which never matches STATE_OFF, so such broadcasts
                // are ignored.
                val state = intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR
                )
                if (state == BluetoothAdapter.STATE_OFF) {
                    if (isVisible && isAdded) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            val missingPermissions =
                                BluetoothPermissionManager.PermissionChecker.getMissingPermissions(
                                    requireContext(),
                                    BluetoothPermissionManager.BLUETOOTH_PERMISSIONS
                                )
                            if (missingPermissions.isNotEmpty()) {
                                requestLocationPermission(PermissionResultHandlerOne(this@RoomKeyFragment))
                            } else {
                                enableBluetooth(PermissionResultHandlerTwo(this@RoomKeyFragment))
                            }
                        } else {
                            enableBluetooth(PermissionResultHandlerThree(this@RoomKeyFragment))
                        }
                    }
                }
            }
        }
    }

    /**
     * Only ON_STOP of the process is handled. The bottom bar change and timer cancel apply only
     * when this fragment is the user-visible page, and the listener is read only while the
     * fragment is added.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                viewModel.showProgress()
                if (userVisibleHint) {
                    refreshTimerTask.cancel()
                    val activity2 = if (isAdded) {
                        listener
                    } else null
                    activity2?.setBottomBarVisible(false)
                }
            }

            else -> {}
        }
    }

    /**
     * Receives the outcome of the permission and Bluetooth flows and saves it under this class's
     * simple name. If granted, the view model continues only while the fragment is user-visible.
     * If refused, the timeout is stopped and the bottom bar is shown again.
     */
    internal fun onPermissionsRequestResult(granted: Boolean) {
        viewModel.updateSaveState(RoomKeyFragment::class.java.simpleName, granted)
        if (granted) {
            if (userVisibleHint) {
                viewModel.requestPermission()
            }
        } else {
            refreshTimerTask.cancel()
            listener?.setBottomBarVisible(true)
        }
    }

    /**
     * Detached fragments cannot call requireContext, so they are treated as a refusal. This checks
     * the PERMISSIONS set, while the receiver checks BLUETOOTH_PERMISSIONS.
     */
    private fun requestPermissions() {
        if (!isAdded) {
            refreshTimerTask.cancel()
            onPermissionsRequestResult(false)
            return
        }

        val missingPermissions =
            BluetoothPermissionManager.PermissionChecker.getMissingPermissions(
                requireContext(),
                BluetoothPermissionManager.PERMISSIONS
            )
        if (missingPermissions.isNotEmpty()) {
            requestLocationPermission(::onPermissionsRequestResult)
        } else {
            enableBluetooth(::onPermissionsRequestResult)
        }
    }

    /**
     * Only an OK result for this request code launches the wallet intent; any other result is
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d("RoomKeyFragment", "OnActivityResult")
        if (requestCode == 12345) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.launchWalletIntent(requireActivity(), walletLauncher)
            }
        }
    }

    /**
     * Resolved from Koin on first read, which happens in onViewCreated. It chooses between the
     * wallet button and the share button.
     */
    private val walletEnabledLazy = kotlin.lazy {
        getKoin().get<Boolean>(qualifier = named("addGoogleWalletButton"))
    }
    private val walletEnabled: Boolean by walletEnabledLazy

    /**
     * Registered in a field initializer so that registration happens during fragment creation,
     * before the fragment starts. Results go to WalletResultCallback, which wraps this fragment.
     */
    private val walletLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        WalletResultCallback(this)
    )

    /**
     * The process observer added here is removed in onDestroy, not in onDestroyView, so it
     * outlives the view; onStateChanged itself does not touch the binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        setHasOptionsMenu(true)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        val mainView = inflater.inflate(R.layout.fragment_room_key, container, false)
        val binder = RoomKeyBinding.bind(mainView)
        binding = binder
        return binder.root
    }

    /**
     * Cancels the timer and unregisters the receiver registered in onViewCreated before the view
     * goes away. The binding is cleared last.
     */
    override fun onDestroyView() {
        refreshTimerTask.cancel()
        requireContext().unregisterReceiver(bluetoothReceiver)
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        super.onDestroy()
    }

    /**
     * Stops the home timeout while paused; onResume schedules a fresh one.
     */
    override fun onPause() {
        refreshTimerTask.cancel()
        viewModel.finishScreen()
        super.onPause()
    }

    /**
     * Reapplies the toolbar with the saved subtitle. The permission check is skipped while a
     * permission dialog is already up, so prompts do not stack.
     */
    override fun onResume() {
        super.onResume()
        updateToolbar(
            Firebase.remoteConfig.getString("topBarBackground"),
            Firebase.remoteConfig.getString("topBarItem"),
            subtitle,
            false
        )
        val permissionDialogLocal = permissionDialog
        if (permissionDialogLocal?.isShowing != true) {
            requestPermissions()
        }
        if (isAdded) {
            val timeout = REFRESH_COMMON_KEY_TIMEOUT
            refreshTimerTask.cancel()
            // A non-daemon timer whose first run and period both equal the timeout. With 30 s,
            // showHome runs at 30 s, 60 s and so on until cancelled. Each run happens on the timer
            // thread and blocks it in runBlocking until showHome has run on the main thread.
            val timer = Timer(false)
            timer.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    runBlocking(Dispatchers.Main) {
                        listener?.showHome()
                    }
                }
            }, timeout, timeout)
            refreshTimerTask = timer
        }
    }

    /**
     * Color.parseColor throws on a malformed string, so every colour key read here must hold a
     * valid colour.
     */
    @SuppressLint("NewApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.onKeyExpired()
        binding!!.progressBar.contentDescription = Firebase.remoteConfig.getString("please_wait")
        binding!!.progressBar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("primary")))
        ViewCompat.setAccessibilityDelegate(binding!!.keyInstruction, AccessibilityDelegate())

        // Set the content description for accessibility
        binding!!.unlockSuccessIndicator.contentDescription =
            Firebase.remoteConfig.getString("unlock_door_success_accessibility")

        // Set the tint color for the image view
        binding!!.unlockSuccessIndicator.imageTintList =
            ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("primary")))

        binding!!.unlockSuccessIndicator.background = PivotCircleDrawable(
            binding!!.unlockSuccessIndicator,
            Color.parseColor(Firebase.remoteConfig.getString("primary")),
            Color.parseColor("#FFFFFF")
        )
        binding!!.hotelCardImageView.contentDescription =
            Firebase.remoteConfig.getString("room_key_accessibility")
        binding!!.keyInstruction.text = Firebase.remoteConfig.getString("room_key_info_description")
        binding!!.keyInstruction.setTextColor(Color.parseColor(Firebase.remoteConfig.getString("primaryText")))

        binding!!.keyInstruction.compoundDrawableTintList =
            ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("primaryText")))

        binding!!.vendorIcon.imageTintList =
            ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("primaryText")))

        binding!!.keyInstruction.gravity = Gravity.START

        // With the wallet enabled, the loader and share button are hidden and the wallet button is
        // shown; that button is nullable in the binding and is skipped when absent. Otherwise the
        // share button is styled and shown.
        if (walletEnabled) {
            binding!!.loaderGroup.visibility = GONE
            binding!!.shareKey.visibility = GONE
            binding!!.addToGoogleWalletButton?.rootLayout?.visibility = VISIBLE
        } else {
            binding!!.addToGoogleWalletButton?.rootLayout?.visibility = GONE
            binding!!.shareKey.visibility = VISIBLE
            binding!!.shareKey.setTextColor(Color.parseColor("#FFFFFF"))
            binding!!.shareKey.background = ButtonStateFactory.createDefaultButtonDrawable()
            binding!!.shareKey.outlineProvider = ButtonOutlineProvider()
            binding!!.shareKey.text = Firebase.remoteConfig.getString("share_key_action")
            binding!!.shareKey.isAllCaps = Firebase.remoteConfig.getBoolean("uppercasedButtons")
        }

        // Runs in both branches, and its buttonText colour replaces the white set in the else
        // branch.
        binding!!.shareKey.setTextColor(
            ColorStateList.valueOf(
                Color.parseColor(
                    Firebase.remoteConfig.getString("buttonText")
                )
            )
        )
        binding!!.shareKey.background = ButtonStateFactory.createDefaultButtonDrawable()
        binding!!.shareKey.outlineProvider = ButtonOutlineProvider()
        binding!!.shareKey.text = Firebase.remoteConfig.getString("share_key_action")
        binding!!.shareKey.isAllCaps = Firebase.remoteConfig.getBoolean("uppercasedButtons")

        binding!!.roomKeyLabel.setTextColor(
            ColorStateList.valueOf(
                Color.parseColor(
                    Firebase.remoteConfig.getString("primaryText")
                )
            )
        )

        // Registers the Bluetooth state receiver that onDestroyView unregisters.
        val intentFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        ContextCompat.registerReceiver(requireContext(), bluetoothReceiver, intentFilter,  4);

        // Captured once here and reused by the wallet button's click handler.
        val walletActivity: Activity = requireActivity()

        // Each message is offered through an ACTION_SEND chooser. If no activity resolves the
        // intent, a short snackbar is shown instead.
        observe(viewModel.statusMessages) { message ->
            val activity = requireActivity() as AppCompatActivity
            val intent = Intent(Intent.ACTION_SEND)
            intent.apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, message!!)
            }.takeIf {
                it.resolveActivity(activity.packageManager) != null
            }?.let {
                activity.startActivity(Intent.createChooser(intent, "Select application to share the key"))
            } ?: run {
                Snackbar.make(
                    activity.findViewById(android.R.id.content),
                    "Sharing application not found.",
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }
        // The host activity must be a DialogActivity, or this cast throws.
        observe(viewModel.keyInfo) { infoCardState ->
            val baseActivity = activity as DialogActivity
            baseActivity.showInfoCard(infoCardState!!)
        }
        // Loads each emitted asset into the key icon, passing the mobile_key drawable along with
        // it.
        observe(viewModel.siteAssets) { siteAsset: SiteAsset ->
            ImageLoader.loadAssetImage(
                requireContext(),
                binding!!.keyIconImageView,
                siteAsset,
                R.drawable.mobile_key
            )
        }

        // A soft check-in uses the configured heading, with literal "\n" sequences turned into
        // line breaks. Otherwise it uses keyTitle, falling back to title when keyTitle is blank;
        // for example, keyTitle "  " gives title.
        observe(viewModel.storeOwner) { transformed: RoomKeyDataModel ->
            val roomKeyTitle = if (transformed.softCheckIn) Firebase.remoteConfig
                .getString("soft_checkin_common_key_heading")
                .replace("\\n", "\n")
            else transformed.keyTitle.ifBlank { transformed.title }

            subtitle = roomKeyTitle
            if (userVisibleHint) {
                updateToolbar(
                    Firebase.remoteConfig.getString("topBarBackground"),
                    Firebase.remoteConfig.getString("topBarItem"),
                    subtitle,
                    false
                )
            }

            super.onStart()
            binding!!.hotelCardImageView.alpha = transformed.cardAlpha
            binding!!.hotelCardImageView.setCardBackgroundColor(transformed.cardBackgroundColorId)
            binding!!.rootLayout.setBackgroundColor(transformed.backgroundColor)
            binding!!.keyInstruction.text = transformed.hint


            // The icon is hidden for a demo lock id or when no icon is given. Glide below still
            // loads any non-null icon into it.
            binding!!.vendorIcon.visibility =
                if (DemoAccountHandler.isDemoReservation(viewModel.getLockId()) || transformed.vendorIcon == null) View.GONE else View.VISIBLE

            // Each emission overrides the share button visibility set during setup, in both wallet
            // modes.
            binding!!.shareKey.visibility =
                if (transformed.sharePossible) View.VISIBLE else View.GONE

            // vendorIcon holds a number that is passed to Glide as an Int resource.
            val iconResourceId = transformed.vendorIcon
            if (iconResourceId != null) {
                Glide.with(this)
                    .load(iconResourceId.toInt())
                    .into(binding!!.vendorIcon)
            }
        }
        // Completed and failed unlocks both mark the key ready and stop the home timeout.
        // Completed shows the listener's progress; failed brings back the bottom bar. Any other
        // result is ignored.
        observe(viewModel.lockState) { unlockResult ->
            when (unlockResult) {
                UnlockResult2.UNLOCK_COMPLETED -> {
                    viewModel.onKeyReady()
                    refreshTimerTask.cancel()
                    listener?.showProgress()
                }

                UnlockResult2.UNLOCK_FAILED -> {
                    viewModel.onKeyReady()
                    refreshTimerTask.cancel()
                    listener?.setBottomBarVisible(true)
                }

                UnlockResult2.UNLOCK_SUCCESS -> {

                    // Vibrates for 500 ms at the default amplitude. It then shows the indicator,
                    // shakes it, and hands the fade to UnlockSuccessAnimationAction. The fade
                    // waits 1000 ms and then runs for 1000 ms, so the indicator is gone about 2 s
                    // after the shake ends.
                    vibrator?.vibrate(
                        VibrationEffect.createOneShot(
                            500,
                            VibrationEffect.DEFAULT_AMPLITUDE
                        )
                    )

                    val currentContext = requireContext()

                    val shakeAnimation = AnimationUtils.loadAnimation(currentContext, R.anim.shake)


                    val fadeOutAnim = AlphaAnimation(1.0f, 0.0f)
                    fadeOutAnim.apply {
                        startOffset = 1000 // Set the start delay to 1000 milliseconds
                        duration = 1000 // Set the duration of the animation in milliseconds
                    }

                    binding!!.unlockSuccessIndicator.visibility = VISIBLE


                    binding!!.unlockSuccessIndicator.startAnimationWithEnd(
                        shakeAnimation!!, UnlockSuccessAnimationAction(
                            this,
                            fadeOutAnim
                        )
                    )
                }
                else -> {

                }
            }
        }
        // Shows or hides the loader group on each emission.
        observe(viewModel.screenEvents) { visible: Boolean ->
            binding!!.loaderGroup.visibility = if (visible) VISIBLE else GONE
        }



        // In wallet mode, a click shows the loader and starts the wallet intent. Otherwise the
        // share button starts hidden until storeOwner reports sharePossible, and a click starts
        // reading. Both clicks go through DebouncedClickListener.
        if (walletEnabled) {
            Log.d("RoomKeyFragment", "Add Google wallet button")

            binding!!.addToGoogleWalletButton?.rootLayout?.setOnClickListener(DebouncedClickListener {
                binding!!.loaderGroup.visibility = VISIBLE
                Log.d("RoomKeyFragment", "Click on Add to Google Wallet Button")
                viewModel.launchWalletIntent(walletActivity, walletLauncher)
            })
        } else {
            binding!!.shareKey.visibility = GONE
            binding!!.shareKey.setOnClickListener(DebouncedClickListener {
                viewModel.startReading()
            })
        }

        // Passes a LoadingEnableAction wrapping this fragment to the view model.
        binding!!.keyInstruction.setOnClickListener(DebouncedClickListener {
            viewModel.showAction(LoadingEnableAction(this))
        })
    }

    /**
     * A page becoming visible runs the permission check, which handles a detached fragment itself.
     * A page becoming hidden tells the view model the screen is finished.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            requestPermissions()
        } else {
            viewModel.finishScreen()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

}
