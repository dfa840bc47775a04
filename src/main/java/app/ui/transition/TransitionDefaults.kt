/*
 * Shared default transitions, created once on first access.
 */
package app.ui.transition

import com.dortanex.mobile.apps.R

object TransitionDefaults {

  val defaults: ActivityTransitions =
    ActivityTransitions().apply {
      // Enter and exit mirror each other: activity_up_defaut brings a screen in, and
      // activity_down_defaut takes it out.
      enter = ActivityTransitions.AnimationSpec(R.anim.activity_up_defaut, R.anim.no_change)
      exit = ActivityTransitions.AnimationSpec(R.anim.no_change, R.anim.activity_down_defaut)
    }
}
