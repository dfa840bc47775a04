/*
 * Renders a float rounded to two decimals in the default locale.
 */
package app.checkin.util

internal fun Float.formatTwoDecimals(): String {
    return "%.2f".format(this)
}
