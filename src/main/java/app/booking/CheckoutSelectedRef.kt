/*
 * Forwards a picked date to the view model as the check-out date.
 */
package app.booking

import java.util.Date

class CheckoutSelectedRef(private val viewModel: LoginViewModel) : (Date) -> Unit {
    override fun invoke(date: Date) {
        viewModel.setCheckOutDate(date)
    }
}
