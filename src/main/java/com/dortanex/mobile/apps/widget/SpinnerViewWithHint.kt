/*
 * A spinner with a hint label above it. setItems installs an adapter and keeps the list for
 * lookups. The selection listener maps a position back to that list, and setSelectedPosition moves
 * the selection only within its bounds. Row 0 is colored from the blackColor resource and other
 * rows plain black, both in the selected view and in the drop-down. The drop-down can also
 * underline row 1.
 */
package com.dortanex.mobile.apps.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.TextSpinnerBinding
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import app.offers.card.RemoteTextStyler
import com.google.firebase.Firebase
import com.dortanex.mobile.apps.R

open class SpinnerViewWithHint(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    val binding = TextSpinnerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * This stays null until setItems runs; the selection listener and setSelectedPosition both
     * read from it.
     */
    private var items: List<Any?>? = null

    open fun setItems(
        data: List<Any?>,
        shouldUnderlineBlackOutLabel: Boolean
    ) {
        this.items = data
        binding.spinner.adapter =
            HintSpinnerAdapter(
                items = (data as? ArrayList<Any?>) ?: ArrayList<Any?>(data),
                underlineSecond = shouldUnderlineBlackOutLabel,
                context = context,
                resource = R.layout.spinner_textview
            ).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
    }

    fun setHint(hint: String) {
        with(binding.hintTextView) {
            importantForAccessibility =
                if (hint.isBlank()) IMPORTANT_FOR_ACCESSIBILITY_NO
                else IMPORTANT_FOR_ACCESSIBILITY_YES
            text = hint
            RemoteTextStyler.applyColor(Firebase, "primaryText", this)
        }
    }

    open fun setOnItemSelectListener(onItemSelect: (Any) -> Unit) {
        binding.spinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val color = if(position == 0) ContextCompat.getColor(context, R.color.blackColor) else Color.BLACK
                    adapterView?.findViewById<TextView>(R.id.textView)?.setTextColor(color)
                    // Null entries never reach the callback, and nothing is delivered before
                    // setItems.
                    this@SpinnerViewWithHint.items?.get(position)?.also {
                        onItemSelect.invoke(it)
                    }
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                    // not necessary
                }
            }
    }

    fun setSelectedPosition(position: Int) {
        // Positions at or beyond the item count are ignored, and so is any position set before
        // setItems.
        items?.takeIf { it.size > position }
            ?.also { binding.spinner.setSelection(position) }
    }

    private class HintSpinnerAdapter(
        items: ArrayList<Any?>,
        private val underlineSecond: Boolean,
        context: Context,
        resource: Int
    ) : ArrayAdapter<Any?>(
        context,
        resource,
        items
    ) {
        /**
         * Builds the row through the superclass and then recolors it. When underlineSecond is set,
         * row 1's text is wrapped in underline markup and parsed by HtmlCompat.
         */
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
            return super.getDropDownView(position, convertView, parent)
                .also {
                    // Recoloring applies only when the row is an AppCompatCheckedTextView; any other view is returned
                    // unchanged.
                    val textView = it as? AppCompatCheckedTextView
                    val color = if(position == 0) ContextCompat.getColor(context, R.color.blackColor) else Color.BLACK
                    textView?.setTextColor(color)
                    if (underlineSecond && position == 1 && textView != null){
                        textView.text = HtmlCompat.fromHtml("<u>${textView.text}</u>", 0)
                    }
                }
        }
    }
}
