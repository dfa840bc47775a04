/*
 * Callbacks a dialog sends its host, each naming the dialog by its fragment tag.
 */
package app.cardloader

interface DialogTagListener {

	fun onDismissed(tag: String)

	fun onCancelled(tag: String)

	fun onConfirmed(tag: String)

	fun onAccepted(tag: String)
}
