/*
 * Forwards its Boolean argument unchanged to RoomKeyFragment.onPermissionsRequestResult.
 */
package app.account

internal class PermissionResultHandlerTwo(private val receiver: RoomKeyFragment) :
    (Boolean) -> Unit {
    override fun invoke(resVal: Boolean) {
        receiver.onPermissionsRequestResult(resVal)
    }
}
