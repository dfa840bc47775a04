/*
 * Interpolator computing 1 - e^(-t/damping)·cos(frequency·t), which starts at 0 and oscillates
 * toward 1; damping and frequency must be set before use.
 */
package app.animation

import android.view.animation.Interpolator
import kotlin.math.cos

class DampedCosineInterpolator : Interpolator {
    var damping: Double = 0.0
    var frequency: Double = 0.0

    override fun getInterpolation(input: Float): Float =
        (1 + -1.0 * Math.pow(Math.E, -input / damping) * cos(frequency * input)).toFloat()
}
