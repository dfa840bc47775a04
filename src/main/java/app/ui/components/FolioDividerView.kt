/*
 * Inflates folio_divider into this ConstraintLayout and makes the view fill the parent's width at
 * content height. The inflated root must be a LinearLayout or the cast throws ClassCastException.
 * The EmptyContainerBinding built from it is not kept.
 */
package app.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.EmptyContainerBinding
import com.dortanex.mobile.apps.R

class FolioDividerView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.folio_divider,
            this, false
        )

        addView(view)

        if (view == null) {
            throw NullPointerException("rootView")
        }
        view as LinearLayout

        EmptyContainerBinding(view)

        setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }
}
