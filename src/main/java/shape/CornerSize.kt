package shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density

/**
 * Defines the size of a corner of a shape. It can be either absolute (given size)
 * or relative (e.g., 25 percent of the shape size)
 */
interface CornerSize : androidx.compose.foundation.shape.CornerSize {
    /**
     * Returns the pixel size of this [CornerSize] for the given [shapeSize].
     *
     * @param shapeSize The size of the shape, this will be used to calculate the corner size if it
     * is defined in percentages
     * @param density Density of the current render context
     */
    override fun toPx(shapeSize: Size, density: Density): Float
}
