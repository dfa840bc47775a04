/*
 * Dialog button action that requests Bluetooth permissions again through the fragment's helper,
 * passing the caller's callback as is rather than another LocationPermissionCallback.
 */
package app.account

import android.content.DialogInterface

class PermissionRequestAction(private val fragment: BaseFragment, private val onPermissionGranted: (Boolean) -> Unit) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        this.fragment.permissionsHelper.requestBluetoothPermissions(
            this.fragment.requireContext(),
            this.onPermissionGranted
        )
    }
}
