package app.prefs

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Separators and symbol placement follow the default locale; only the currency comes from the
 * code. Currency.getInstance throws IllegalArgumentException for an unsupported code.
 */
object CurrencyFormatter {
    /**
     * Formats a given amount into a currency string based on the provided currency code and the current locale.
     * @param amount The amount to be formatted.
     * @param currencyCode The currency code (e.g., "USD", "EUR").
     * @return Formatted currency string.
     */
    fun formatCurrency(amount: Float, currencyCode: String): String {

        // Get the current locale
        val currentLocale = Locale.getDefault()

        // Create a NumberFormat instance for currency formatting using the current locale
        val currencyFormat = NumberFormat.getCurrencyInstance(currentLocale)

        // Set the currency code
        currencyFormat.currency = Currency.getInstance(currencyCode)

        // Format the amount
        return currencyFormat.format(amount)

    }
}
