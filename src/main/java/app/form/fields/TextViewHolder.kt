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
        // With no text the bind stops here, so the row keeps the visibility set by an earlier
        // bind.
        val text = dataModel.text ?: return

        binding.secondText.text = text
        binding.secondText.setTextColor(
            Color.parseColor(Firebase.remoteConfig.getString("secondaryText"))
        )

        // Visibility is applied on every bind, because holders are reused for other rows.
        setItemVisible(dataModel.visible)
    }
}
