package app.typography

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle

object BaseTextStyle {
    val baseStyle: TextStyle

    init {
        val lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None)
        // Size, line height and spacing are unspecified here, and each Typography style sets them.
        baseStyle = TextStyle.Default.copy(
            platformStyle = PlatformTextStyle(includeFontPadding = true),
            lineHeightStyle = lineHeightStyle,
        )
    }
}
