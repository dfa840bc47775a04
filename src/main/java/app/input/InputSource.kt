package app.input

import androidx.compose.runtime.Immutable

@Immutable
class InputSource(
    public val type: Int,
) {
    /**
     * Equality and hash depend only on type, so instances with the same code compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is InputSource) return false
        return type == other.type
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    // 1 is touch, 2 is keyboard; any other value reports as an error.
    override fun toString(): String =
        when (type) {
            1 -> "Touch"
            2 -> "Keyboard"
            else -> "Error"
        }
}
