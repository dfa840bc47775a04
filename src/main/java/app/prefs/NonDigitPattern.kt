/*
 * Holds a precompiled regex matching any single non-digit character.
 */
package app.prefs

object NonDigitPattern {
    val nonDigitRegex = Regex("[^\\d]")
}
