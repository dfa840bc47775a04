package base

import app.cardloader.DialogActivity
import app.contract.ScreenViewModel
import callbacks.CheckInCallbacks

/**
 * An activity that shows the folio (FolioFragment) and then the hosted payment page
 * (PaymentFragment); both fragments reach the activity's view model through it.
 */
abstract class PaymentHost : DialogActivity() {

    abstract val coordinatorViewModel: ScreenViewModel

    abstract fun createViewModel(): CheckInCallbacks

    fun popFragmentBackStack() {
        supportFragmentManager.popBackStack()
    }

    /**
     * Goes back from the payment page to the folio, and closes the screen from the folio.
     */
    fun performBack() {
        if (supportFragmentManager.backStackEntryCount > 0) popFragmentBackStack() else finish()
    }
}
