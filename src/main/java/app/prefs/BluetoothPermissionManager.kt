package app.prefs

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

/**
 * This class handles all permissions and enabling of Bluetooth.
 */
class BluetoothPermissionManager {

    /**
     * Must be assigned before a request has missing permissions, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    /** How many more times denied permissions are asked for again (BluetoothPermissionCallback). */
    var retryCount: Int = 0

    /**
     * Set to the pending step just before each permission launch; until then, results are ignored.
     */
    var permissionResultCallback: (Boolean) -> Unit = BooleanIgnoringLambda

    lateinit var enableBluetoothLauncher: ActivityResultLauncher<Intent>

    /**
     * Invoked by BluetoothEnableResultListener and set to the caller's completion just before the
     * enable dialog opens.
     */
    var enableBluetoothCallback: (Boolean) -> Unit = BooleanIgnoringLambdaAlt

    /**
     * Requests the missing permissions and, once they are granted, asks the user to enable
     * Bluetooth if it is off. [completion] receives true only when both succeeded.
     */
    fun requestBluetoothPermissions(context: Context, completion: (Boolean) -> Unit) {
        // Holds only permissions not yet granted; an empty array skips the dialog.
        val perm = PermissionChecker.getMissingPermissions(context, PERMISSIONS)

        // The argument says whether permissions are granted. A null adapter counts as Bluetooth
        // being off.
        val permsGranted = { enableBluetooth: Boolean ->
            val bluetoothManager = context.getSystemService(BluetoothManager::class.java)
            val bluetoothAdapter = bluetoothManager.adapter

            val isBluetoothEnabled = null != bluetoothAdapter && true == bluetoothAdapter.isEnabled
            when (enableBluetooth && !isBluetoothEnabled) {
                // The completion is stored before launching so the result can reach it. A second
                // request before that result arrives replaces the first completion.
                true -> {
                    // Bluetooth is not enabled, request to enable it
                    enableBluetoothCallback = completion
                    val enableBluetoothRequest = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    enableBluetoothLauncher.launch(enableBluetoothRequest, null)
                }

                else -> {// Permissions refused, or granted with Bluetooth already enabled
                    // False here means permissions were refused; true means granted with Bluetooth
                    // already on.
                    completion(enableBluetooth && isBluetoothEnabled)
                }
            }
        }

        when {
            // Check if all the permissions are already granted
            perm.isEmpty() -> permsGranted(true)
            // Request the missing permissions
            else -> {
                // Assigned before launch so that this request's result runs this request's step.
                permissionResultCallback = permsGranted
                permissionLauncher.launch(perm, null)
            }
        }

    }


    // Method to get the list of missing permissions
    object PermissionChecker {
        /**
         * Lets Java call PermissionChecker.getMissingPermissions without going through INSTANCE.
         */
        @JvmStatic
        fun getMissingPermissions(context: Context, requiredPermissions: Array<String>): Array<String> {
            val missingPermissions = mutableListOf<String>()

            for (permission in requiredPermissions) {
                // Keeps the order of requiredPermissions.
                if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, permission)) {
                    missingPermissions.add(permission)
                }
            }

            // Return the array of missing permissions
            return missingPermissions.toTypedArray()
        }
    }

    internal var requestCode = 0

    companion object {

        /**
         * Evaluated once, when the companion is first used. It asks for location permissions below
         * S, Bluetooth permissions from S, and adds POST_NOTIFICATIONS from TIRAMISU.
         */
        val PERMISSIONS = when {
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.P ->
                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)

            Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.S ->
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                )

            Build.VERSION_CODES.S <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ->
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT,
                )

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.POST_NOTIFICATIONS
            )

            else -> arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)
        }

        // Bluetooth permissions for the running Android version
        val BLUETOOTH_PERMISSIONS: Array<String> = when {
            Build.VERSION_CODES.S <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ->
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT,
                )

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.POST_NOTIFICATIONS
            )

            else -> arrayOf("")
        }
    }

}
