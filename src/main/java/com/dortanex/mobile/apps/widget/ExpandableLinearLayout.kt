/*
 * LinearLayout that adds only two mutable integer fields, state and targetState, both starting at
 * 0, plus one AnticipateOvershootInterpolator shared by all instances.
 */
package com.dortanex.mobile.apps.widget

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.LinearLayout

class ExpandableLinearLayout : LinearLayout {
    var state = 0
    var targetState = 0

    companion object {
        @JvmField
        val OVERSHOOT_INTERPOLATOR = AnticipateOvershootInterpolator()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

}
