package shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * Defines an absolute size based on the given [size] for the corner of a shape.
 */
data class AbsoluteCornerSize(val size: Dp) : CornerSize {

    /**
     * shapeSize is ignored, so the corner keeps a fixed pixel size whatever the shape's size.
     */
    override fun toPx(shapeSize: Size, density: Density): Float {
        return with(density) { size.toPx() }
    }

    override fun toString(): String {
        return "CornerSize(size = ${size.value}.dp)"
    }
}
