/*
 * Gives a corner size as a percent of the shape's smaller side, and rejects values outside [0,
 * 100] at construction.
 */
package shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density

data class PercentCornerSize(val percent: Float) : CornerSize {

    /**
     * Both bounds are inclusive; for example, 50 on a 200×80 shape gives 0.5 × 80 = 40 px.
     */
    init {
        if (percent < 0f || percent > 100f) {
            throw IllegalArgumentException("The percent should be in the range of [0, 100]")
        }
    }

    // Percentage of the smaller side of the shape
    override fun toPx(shapeSize: Size, density: Density): Float = percent / 100f * shapeSize.minDimension

    override fun toString(): String {
        return "CornerSize(size = $percent%)"
    }
}
