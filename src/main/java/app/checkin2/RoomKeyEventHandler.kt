/*
 * Declares one callback that receives a SpinnerDismissAction file event.
 */
package app.checkin2

import app.account.SpinnerDismissAction

interface RoomKeyEventHandler {
    fun onFileEvent(event: SpinnerDismissAction)
}
