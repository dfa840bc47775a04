/*
 * Holds enter and exit animation pairs; both are lateinit, so reading either before it is set
 * throws.
 */
package app.ui.transition

import androidx.annotation.AnimRes

class ActivityTransitions {

  lateinit var enter: AnimationSpec

  lateinit var exit: AnimationSpec

  class AnimationSpec(
    @AnimRes val enterAnimRes: Int,

    @AnimRes val exitAnimRes: Int

  )
}
