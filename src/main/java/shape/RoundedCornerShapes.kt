/*
 * Builds RoundedCornerShape values that use one corner size on all four corners.
 */
package shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp

object RoundedCornerShapes {

    /**
     * A radius of half the smaller side fully rounds the shape's short ends.
     */
    val defaultShape = PercentCornerSize(50f).let {
        RoundedCornerShape(it, it, it, it)
    }

    fun roundedShape(size: Dp): RoundedCornerShape {
        val cornerSize = AbsoluteCornerSize(size)
        return RoundedCornerShape(cornerSize, cornerSize, cornerSize, cornerSize)
    }

}
