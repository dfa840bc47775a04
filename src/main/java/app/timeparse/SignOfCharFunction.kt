/*
 * Maps a sign character to a multiplier: '-' gives -1, anything else 1.
 */
package app.timeparse

object SignOfCharFunction : (Char) -> Int {
    override fun invoke(c: Char): Int {
        return if (c == '-') -1 else 1
    }
}
