/*
 * Inflates folio_total_view, binds its label and total TextViews, fills the label from Remote
 * Config and paints both texts black. After construction, setTotalText is the way to change the
 * shown amount. It depends on bindViews having assigned the lateinit binding during init, so
 * calling it earlier would throw.
 */
package app.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.SingleTextBinding
import androidx.viewbinding.ViewBindings
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R

class FolioTotalView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private lateinit var binding: SingleTextBinding

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.folio_total_view,
            this, false
        )

        addView(view)

        bindViews(view)
    }

    private fun bindViews(view: View): Unit {
        val labelId = R.id.totalLabel
        val labelTextView =
            ViewBindings.findChildViewById<TextView>(view, labelId)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(labelId))
                )


        val totalId = R.id.totalTextView
        val totalTextView =
            ViewBindings.findChildViewById<TextView>(view, totalId)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(totalId))
                )

        view as ConstraintLayout

        binding = SingleTextBinding(labelTextView, totalTextView)
        setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )


        // Remote Config values carry a backslash followed by n as two plain characters. Replacing
        // them with a real newline lets the label span lines: a stored value of Total, backslash,
        // n, Due shows Total on one line and Due on the next.
        labelTextView.setText(Firebase.remoteConfig.getString("payment_folio_checkout_total_label").replace(
            oldValue = "\\n",
            newValue = "\n"
        ))


        // ColorStateList.valueOf yields one colour for every state, so both texts stay black
        // whether pressed, focused or disabled.
        val blackStateList = ColorStateList.valueOf(Color.BLACK)

        labelTextView.setTextColor(blackStateList)
        totalTextView.setTextColor(blackStateList)
    }

    fun setTotalText(total: String) {
        binding.totalTextView.setText(total)
    }

}
