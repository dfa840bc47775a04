package app.typography

import g0.v0_2
import i2.f_2
import x1.c0_2

object BaseTextStyle {
    val baseStyle: c0_2

    init {
        val lineHeightStyle = f_2(f_2.a_2.a, 0)
        // Size, line height and spacing are zero here, and each Typography style sets them.
        baseStyle = c0_2.a(
            15204351,
            0L,
            0L,
            0L,
            0L,
            v0_2.a,
            c0_2.d,
            null,
            null,
            lineHeightStyle,
        )
    }
}
