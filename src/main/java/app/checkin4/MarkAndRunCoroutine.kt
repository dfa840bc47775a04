/*
 * Builds the view model's pages, marks its data loaded, then runs the optional callback on the
 * main dispatcher.
 */
package app.checkin4

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MarkAndRunCoroutine {
    suspend fun run(viewModelArg: GuestRegViewModel, other: (() -> Unit)?) {
        viewModelArg.buildPages()
        viewModelArg.dataLoaded = true
        other?.let {
            withContext(Dispatchers.Main) {
                other()
            }
        }
    }
}
