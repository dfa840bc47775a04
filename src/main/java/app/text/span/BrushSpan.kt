package app.text.span

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

import app.platform.i2_2

import af.b_2

import ef.m_2

import i0.f3_2

import z0.k_2

/**
 * Applies the shader of a brush and an optional alpha to the paint of the spanned text.
 */
class BrushSpan(val brush: i2_2, val alpha: Float) : CharacterStyle(), UpdateAppearance {

    val colorState = f3_2.d(k_2(k_2.c))

    val shader = f3_2.b {
        // The shader stays null while colorState holds k_2.c or a value for which k_2.e is true.
        if ((colorState.value as k_2).a != k_2.c && !k_2.e((colorState.value as k_2).a)) {
            brush.b()
        } else null
    }

    override fun updateDrawState(tp: TextPaint) {
        // A NaN alpha leaves the paint's alpha untouched. For example, 1.5 clamps to 255.
        if (!alpha.isNaN()) {
            // Alpha is clamped to [0, 1] and scaled to the paint's 0..255 range
            tp.alpha = b_2.a(m_2.g(alpha, 0.0f, 1.0f) * 255)
        }
        tp.shader = shader.value as Shader?
    }
}
