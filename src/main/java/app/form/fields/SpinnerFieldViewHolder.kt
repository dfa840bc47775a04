/*
 * Binds a picker question to a spinner whose first entry is a remote-config hint, followed by the
 * option labels in map order. A stored answer preselects its label, and user picks are written
 * back only for editable questions.
 */
package app.form.fields

import app.binding.SpinnerPairBinding
import app.door.InfoQuestionDataModel
import app.offers.picker.PickerSelectionHandler
import app.offers.picker.SelectionSyncAction
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

class SpinnerFieldViewHolder(private val binding: SpinnerPairBinding) : BaseViewHolder(binding.root) {

    // Remote texts carry escaped line breaks
    private val chooseOptionHint: String =
            Firebase.remoteConfig.getString("choose_option").replace("\\n", "\n")

    override fun bind(dataModel: InfoQuestionDataModel,
            onDataAction: PickerSelectionHandler?,
            syncAction: SelectionSyncAction?) {
        val optionsKeys: MutableList<String> = dataModel.pickerOptions?.keys?.toMutableList()
                ?: mutableListOf()
        // Putting the hint at index 0 shifts every label down by one, which is why the selection
        // below adds 1.
        optionsKeys.add(0, chooseOptionHint)

        // Replaces the previous item's listener with a no-op, so setting items and the stored
        // selection cannot write into an earlier model, and read-only rows stay silent.
        binding.secondSpinner.setOnItemSelectListener {  }
        val searchAble = dataModel.name == "country" || dataModel.name == "nationality"
        binding.secondSpinner.setItems(optionsKeys, searchAble)
        binding.secondSpinner.binding.spinner.isEnabled = dataModel.editable
        setItemVisible(dataModel.visible)

        dataModel.answer?.let {
            // With values [A, B, C] and answer B, indexOf gives 1, so position 2 is selected. If
            // the answer is not found, -1 becomes 0, which selects the hint.
            val position = dataModel.pickerOptions?.values?.indexOf(it) ?: 0
            binding.secondSpinner.setSelectedPosition(position + 1)
        }
        binding.secondSpinner.setHint(dataModel.textHint ?: "")
        if (dataModel.editable) {
            binding.secondSpinner.setOnItemSelectListener(
                    OptionSelectedListener(dataModel, onDataAction)
            )
        }
    }
}
