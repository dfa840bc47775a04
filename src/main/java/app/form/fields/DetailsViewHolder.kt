/*
 * Holds a form row that shows a title, a note and an optional copy button, all styled from
 * Firebase Remote Config. The constructor decides once whether the button is shown and styles it.
 * bind fills both texts for each item, hides the empty ones and routes button clicks to the item's
 * sync action.
 */
package app.form.fields

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import app.binding.ButtonTextPairBinding
import app.door.InfoQuestionDataModel
import app.offers.picker.PickerSelectionHandler
import app.offers.picker.SelectionSyncAction
import app.ui.ButtonClickListener
import app.ui.components.ButtonOutlineProvider
import app.ui.components.ButtonStateFactory
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

class DetailsViewHolder(
        copyVisible: Boolean,
        private val binding: ButtonTextPairBinding
) : BaseViewHolder(binding.root) {

    init {
        if (copyVisible) {
            binding.copyDetails.visibility = View.VISIBLE
            binding.copyDetails.background = ButtonStateFactory.createDefaultButtonDrawable()
            binding.copyDetails.outlineProvider = ButtonOutlineProvider()
            // A remote flag decides whether button labels are upper-cased.
            binding.copyDetails.isAllCaps = Firebase.remoteConfig.getBoolean("uppercasedButtons")
            // Color.parseColor throws IllegalArgumentException if the remote value is not a valid
            // colour string.
            binding.copyDetails.setTextColor(
                    ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("buttonText"))))
            // The replace turns the two characters backslash and n into a real newline, so
            // "Copy\nall" shows on two lines.
            binding.copyDetails.text =
                    Firebase.remoteConfig.getString("copyDetails_action").replace("\\n", "\n")
        } else {
            binding.copyDetails.visibility = View.GONE
        }
    }

    override fun bind(
        dataModel: InfoQuestionDataModel,
        onDataAction: PickerSelectionHandler?,
        syncAction: SelectionSyncAction?) {
        binding.title.text = dataModel.title
        binding.title.setTextColor(Color.parseColor(Firebase.remoteConfig.getString("primaryText")))
        // A null or empty title uses GONE rather than INVISIBLE, so the row takes no space for it.
        binding.title.visibility = if (dataModel.title.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.note.text = dataModel.text
        binding.note.setTextColor(
                Color.parseColor(Firebase.remoteConfig.getString("secondaryText"))
        )
        binding.note.visibility =
                if (dataModel.text.isNullOrEmpty()) View.GONE else View.VISIBLE

        // A new listener is set on every bind, replacing the previous item's, so a recycled holder
        // never reports to an earlier sync action.
        binding.copyDetails.setOnClickListener(ButtonClickListener(syncAction))
        setItemVisible(dataModel.visible)
    }
}
