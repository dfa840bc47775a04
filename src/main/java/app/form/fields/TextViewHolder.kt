/*
 * Shows a model's text as a read-only line coloured from remote config, and hides the row when the
 * model has no text or is not marked visible.
 */
package app.form.fields

import android.graphics.Color
import app.binding.TextPairBinding
import app.door.InfoQuestionDataModel
import app.offers.picker.PickerSelectionHandler
import app.offers.picker.SelectionSyncAction
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

/**
 * The text ViewHolder class.
 */
class TextViewHolder(val binding: TextPairBinding) : BaseViewHolder(binding.root) {

    override fun bind(dataModel: InfoQuestionDataModel,
                      pickerHandler: PickerSelectionHandler?,
                      syncAction: SelectionSyncAction?) {
        // With no text the row is cleared and hidden before the bind stops here.
        val text = dataModel.text ?: run {
            binding.secondText.text = null
            setItemVisible(false)
            return
        }

        binding.secondText.text = text
        binding.secondText.setTextColor(
            Color.parseColor(Firebase.remoteConfig.getString("secondaryText"))
        )

        // Visibility is applied on every bind, so a recycled row that was hidden for an earlier
        // model shows again when this model is visible.
        setItemVisible(dataModel.visible)
    }
}
