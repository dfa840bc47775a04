/*
 * Abstract base for the form's list rows: each subclass fills its views from an
 * InfoQuestionDataModel in bind, and any subclass can hide or show its whole row through
 * setItemVisible.
 */
package app.form.fields

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.door.InfoQuestionDataModel
import app.offers.picker.PickerSelectionHandler
import app.offers.picker.SelectionSyncAction

/**
 * The base ViewHolder class.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Binding the dataModel to the ViewHolder.
     */
    internal abstract fun bind(dataModel: InfoQuestionDataModel,
                      pickerHandler: PickerSelectionHandler?,
                      syncAction: SelectionSyncAction?)

    /**
     * Set item visibility.
     */
    fun setItemVisible(visible: Boolean) {
        // When the view already has the requested visibility, the layout params and accessibility
        // are left as they are.
        if (this.itemView.isVisible == visible)
            return
        else if (visible) {
            itemView.isVisible = true
            itemView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            // Restores full-width, wrap-height params, undoing the zero-size params set when
            // hiding.
            itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            itemView.isVisible = false
            itemView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            // Zero-size params make the hidden row take no space in the list, and accessibility
            // services skip it.
            itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
        }
    }
}
