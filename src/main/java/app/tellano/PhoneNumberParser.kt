/*
 * Parses an optional phone string into a libphonenumber PhoneNumber, or null when the input is
 * null or cannot be parsed.
 */
package app.tellano

import com.google.i18n.phonenumbers.PhoneNumberUtil
import app.prefs.NonDigitPattern

class PhoneNumberParser(phoneNr: String?) {
    companion object {
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
    }

    val phoneNumber = run {
        try {
            phoneNr?.let {
                // Text matched by nonDigitRegex is removed, then a plus is prefixed if anything is
                // left, so the country code is read from the number itself.
                val cleanedPhoneNumber = "${
                    NonDigitPattern.nonDigitRegex.replace(phoneNr, "").run {
                        if (isNotEmpty()) "+$this" else this
                    }
                }"
                phoneNumberUtil.parse(cleanedPhoneNumber, "SE")
            }
        } catch (e: Exception) {
            null
        }
    }
}
