/*
 * Contract for a card's view model: its event stream, optional action model and URL opening.
 */
package app.contract

import app.door.RegistrationModel
import app.prefs.LiveEvent

interface CardViewModel {
    val events: LiveEvent<*>
    val cardAction: RegistrationModel?
    fun openUrl(url: String)
}
