/*
 * Forwards a picked date to the view model as the check-in date.
 */
package app.booking

import java.util.Date

class CheckinSelectedRef(private val viewModel: LoginViewModel) : (Date) -> Unit {
    override fun invoke(date: Date) {
        viewModel.setCheckInDate(date)
    }
}
