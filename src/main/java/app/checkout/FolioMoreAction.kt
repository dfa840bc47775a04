package app.checkout

import android.view.View
import androidx.core.view.isVisible

/**
 * "More details" shows or hides the folio's item list, and tells the view model.
 */
class FolioMoreAction(private val fragment: FolioFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val expenses = fragment.binding?.expensesListView ?: return
        expenses.isVisible = !expenses.isVisible
        fragment.viewModel.trackCheckoutView()
    }
}
