/*
 * Immutable title and message text, with value equality and copy from the data class.
 */
package app.update.model

internal data class AppUpdateVersionModel(
    val title: String,
    val message: String
)
