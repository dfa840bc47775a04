/*
 * Holds a single shared token object parameterised with CheckInViewModel.
 */
package app.model2

import app.checkin.CheckInViewModel
import app.types.GenericType

object TypeTokens {
    val typeToken = object : GenericType.Token<CheckInViewModel>() {}
}
