package app.text.span

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush
import kotlin.math.roundToInt

/**
 * Applies the shader of a brush and an optional alpha to the paint of the spanned text.
 */
class BrushSpan(val brush: ShaderBrush, val alpha: Float) : CharacterStyle(), UpdateAppearance {

    val colorState = mutableStateOf(Size.Unspecified)

    val shader = derivedStateOf {
        // The shader stays null while colorState holds an unspecified or empty size.
        if (colorState.value != Size.Unspecified && !colorState.value.isEmpty()) {
            brush.createShader(colorState.value)
        } else null
    }

    override fun updateDrawState(tp: TextPaint) {
        // A NaN alpha leaves the paint's alpha untouched. For example, 1.5 clamps to 255.
        if (!alpha.isNaN()) {
            // Alpha is clamped to [0, 1] and scaled to the paint's 0..255 range
            tp.alpha = (alpha.coerceIn(0.0f, 1.0f) * 255).roundToInt()
        }
        tp.shader = shader.value
    }
}
