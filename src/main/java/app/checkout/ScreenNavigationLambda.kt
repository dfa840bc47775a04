/*
 * Callable action that asks the owner's listener to show the screen that follows the payload's
 * guest info.
 */
package app.checkout

import app.door.RegistrationModel

class ScreenNavigationLambda(
    private val owner: GuestInfoFragment,
    private val payload: RegistrationModel
) : () -> Unit {
    override operator fun invoke() {
        owner.listener?.showScreen(payload.guestInfoDataModel.nextScreen())
    }
}
