/*
 * Inflates folio_item_view into this ConstraintLayout, finds four TextViews inside it and keeps
 * them in a QuadTextBinding that other code in the module reaches through the internal binding
 * field. All setup runs once from init. A missing child makes construction fail with a
 * NullPointerException naming the resource.
 */
package app.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.QuadTextBinding
import androidx.viewbinding.ViewBindings
import com.dortanex.mobile.apps.R

class FolioItemView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Assigned only by bindViews during init, so it is set before any outside code can read it.
     */
    internal lateinit var binding: QuadTextBinding

    init {
        // With attachToRoot false, inflate returns the layout's own root, which is added
        // explicitly so it can also be handed to bindViews.
        val view = LayoutInflater.from(context).inflate(
            R.layout.folio_item_view,
            this, false
        )

        addView(view)

        bindViews(view)
    }

    private fun bindViews(view: View): Unit {
        val itemCountTextViewId = R.id.item_count_text_view
        // findChildViewById searches the inflated root's descendants. getResourceName turns the id
        // into its full resource name for the error message.
        val itemCountTextView =
            ViewBindings.findChildViewById<TextView>(view, itemCountTextViewId)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(itemCountTextViewId))
                )

        val itemDescriptionTextViewId = R.id.item_description_text_view
        val itemDescriptionTextView =
            ViewBindings.findChildViewById<TextView>(view, itemDescriptionTextViewId)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(itemDescriptionTextViewId))
                )

        val itemPriceTextViewId = R.id.item_price_text_view
        val itemPriceTextView =
            ViewBindings.findChildViewById<TextView>(view, itemPriceTextViewId)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(itemPriceTextViewId))
                )

        val itemTimeStampTextViewId = R.id.item_timestamp_text_view
        val itemTimeStampTextView =
            ViewBindings.findChildViewById<TextView>(view, itemTimeStampTextViewId)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(itemTimeStampTextViewId))
                )

        // The cast result is unused; it only throws ClassCastException when the layout root is not
        // a ConstraintLayout.
        view as ConstraintLayout

        binding = QuadTextBinding(
            itemCountTextView,
            itemDescriptionTextView,
            itemPriceTextView,
            itemTimeStampTextView
        )

        // These params apply to this view itself, not the inflated child.
        setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

}
