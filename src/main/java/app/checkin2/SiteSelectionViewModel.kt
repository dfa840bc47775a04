/*
 * A view model holding a SiteSelectionUseCase and an isSync Boolean event holder, and acting as
 * its own coroutine scope on the default dispatcher.
 */
package app.checkin2

import androidx.lifecycle.ViewModel
import app.prefs.LiveEvent
import app.repository.SiteSelectionUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class SiteSelectionViewModel(
        private val hotelSiteUseCase: SiteSelectionUseCase
) : ViewModel(), CoroutineScope {

    // A new Job is created on every access
    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.Default

    /**
     * Carries Boolean events to observers.
     */
    val isSync = LiveEvent<Boolean>()

}
