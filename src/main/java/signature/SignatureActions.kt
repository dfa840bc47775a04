/*
 * Lists the calls the signature screen makes for logging, button clicks and save outcomes.
 */
package signature

interface SignatureActions {
    val reservationId: String
    fun logScreen(s: String)
    fun onClearClicked()
    fun onSaveClicked()
    fun onSaveStarted()
    fun onSignatureFailed()
    fun onSignatureSaved()
}
