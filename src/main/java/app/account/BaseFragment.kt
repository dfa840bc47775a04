/*
 * Gives screens shared Bluetooth permission and enable-Bluetooth flows. onCreate builds one
 * BluetoothPermissionManager per fragment and registers its two activity-result launchers on it.
 * requestLocationPermission and enableBluetooth then hand a callback to that helper. A denied
 * permission opens a non-cancelable dialog whose OK button repeats the request through
 * PermissionRequestAction. The host activity is held as listener between onAttach and onDetach.
 */
package app.account

import android.app.AlertDialog
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.tellano.ui.TellaNoView
import app.prefs.BluetoothEnableResultListener
import app.prefs.BluetoothPermissionManager
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.brivono.fs.trframework.BluetoothPermissionCallback

/**
 * Base for screens needing Bluetooth permissions; onAttach throws unless the host implements
 * TellaNoView.
 */
abstract class BaseFragment : Fragment() {
    var sectionTag: String? = null

    var permissionRequested = false

    /**
     * Host activity, set in onAttach and cleared in onDetach; while it is null, updateToolbar does
     * nothing.
     */
    var listener: TellaNoView? = null

    /**
     * Assigned only in onCreate, so calling requestLocationPermission or enableBluetooth before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var permissionsHelper: BluetoothPermissionManager

    /**
     * Holds the last denial dialog shown by LocationPermissionCallback; each new denial replaces
     * it.
     */
    var permissionDialog: AlertDialog? = null

    companion object {
        const val REQUEST_CODE = 0
    }

    /**
     * Passes the enable-Bluetooth result to the caller unchanged.
     */
    class BluetoothEnableCallback(private val onPermissionGranted: (Boolean) -> Unit) : (Boolean) -> Unit {
        override fun invoke(result: Boolean) {
            if (result) {
                this.onPermissionGranted(true)
            } else {
                this.onPermissionGranted(false)
            }
        }
    }

    /**
     * On a grant it reports true. On a denial it does not call onPermissionGranted yet but shows a
     * dialog. That dialog's OK button requests again with the bare callback, so a second denial is
     * not wrapped in this class.
     */
    class LocationPermissionCallback(private val fragment: BaseFragment, private val onPermissionGranted: (Boolean) -> Unit) : (Boolean) -> Unit {
        override fun invoke(result: Boolean) {
            if (result) {
                this.onPermissionGranted(true)
            } else {
                this.fragment.apply {
                    // Not cancelable, so the dialog closes only through OK, which starts the new
                    // request.
                    this.permissionDialog = AlertDialog.Builder(this.requireContext())
                        .setCancelable(false)
                        .setTitle(
                            Firebase.remoteConfig.getString("dialog_need_location_permission_enabled_title")
                        ).setMessage(
                            Firebase.remoteConfig.getString("dialog_need_location_permission_enabled_description")
                        ).setPositiveButton(
                            Firebase.remoteConfig.getString("ok_action"),
                            DialogClickListener(PermissionRequestAction(this, onPermissionGranted))
                        ).create()

                    this.permissionDialog?.show()
                }
            }
        }
    }

    fun requestLocationPermission(onPermissionGranted: (Boolean) -> Unit) {
        this.permissionsHelper.requestBluetoothPermissions(
            this.requireContext(),
            LocationPermissionCallback(this, onPermissionGranted)
        )
    }

    fun enableBluetooth(onPermissionGranted: (Boolean) -> Unit) {
        val helper = this.permissionsHelper
        val context = this.requireContext()
        val completion = BluetoothEnableCallback(onPermissionGranted)
        // A null adapter, as on a device without Bluetooth, takes the else branch and launches the
        // enable request.
        val adapter = context.getSystemService(BluetoothManager::class.java).adapter
        if (adapter != null && adapter.isEnabled) {
            completion(true)
        } else {
            // Remember the callback until the enable-Bluetooth request returns
            helper.enableBluetoothCallback = completion
            // Same value as BluetoothAdapter.ACTION_REQUEST_ENABLE, which asks the user to turn
            // Bluetooth on.
            val intent = Intent("android.bluetooth.adapter.action.REQUEST_ENABLE")
            helper.enableBluetoothLauncher.launch(intent, null)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TellaNoView) listener = context
        else throw RuntimeException("$context must implement ${TellaNoView::class.java.name}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val helper = BluetoothPermissionManager()
        helper.requestCode = 3
        // Start as no-ops; enableBluetooth swaps in a real enableBluetoothCallback per request.
        helper.permissionResultCallback = { }
        helper.enableBluetoothCallback = { }
        // registerForActivityResult has to be called before the fragment is started, so both
        // launchers are created here; each result listener is given the helper itself.
        helper.permissionLauncher = this.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            BluetoothPermissionCallback(helper)
        )
        helper.enableBluetoothLauncher = this.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            BluetoothEnableResultListener(helper)
        )
        this.permissionsHelper = helper
    }

    fun updateToolbar(toolbarColor: String, toolbarTextColor: String, leftButtonDrawable: String?, enableRightButton: Boolean) {
        this.listener?.updateToolbar(toolbarColor, toolbarTextColor, leftButtonDrawable)
    }

    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
    }

    /**
     * Clears the host reference so the fragment no longer points at a detached activity.
     */
    override fun onDetach() {
        this.listener = null
        super.onDetach()
    }
}
