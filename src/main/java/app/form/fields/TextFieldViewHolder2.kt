/*
 * Binds a free-text question to a text input whose hint colours come from remote config. bind
 * detaches the old watcher and skips items that have no hint. Otherwise it fills the text, enabled
 * state, input type and visibility, and shows an error for invalid answers. It reattaches a
 * watcher only for editable questions, so edits flow back to the model through TextAnswerListener.
 */
package app.form.fields

import android.content.res.ColorStateList
import android.graphics.Color
import app.binding.TextInputItemBinding
import app.door.InfoQuestionDataModel
import app.offers.picker.PickerSelectionHandler
import app.offers.picker.SelectionSyncAction
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

class TextFieldViewHolder2(
    private val binding: TextInputItemBinding
) : BaseViewHolder(binding.root) {

    init {
        // Both hint colours are set once per holder from primaryText, not on each bind.
        binding.textInput.setHintTextColor(ColorStateList.valueOf(
            Color.parseColor(Firebase.remoteConfig.getString("primaryText"))))
        binding.textInput.setDefaultHintTextColor(
            ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("primaryText")))
        )
    }

    override fun bind(
        dataModel: InfoQuestionDataModel,
        onDataAction: PickerSelectionHandler?,
        syncAction: SelectionSyncAction?
    ) {
        // The watcher is detached first, so that loading the stored answer is not reported back
        // as user input and a holder bound without a hint no longer writes to its earlier model.
        binding.textInput.editText.removeTextChangedListener(binding.textInput.textWatcher)
        // An item without a hint leaves text, enabled state and visibility as they were after the
        // previous bind.
        val hint = dataModel.textHint ?: return

        with(binding) {
            textInput.setHint(hint)
            textInput.setText(dataModel.answer)
            textInput.isEnabled = dataModel.editable
            textInput.setInputType(dataModel.inputType)
            setItemVisible(dataModel.visible)
            // The error is suppressed only for a mandatory, editable, unfilled field. For example,
            // with mandatory=true, editable=true and filled=false, the inner condition is false,
            // so an untouched required field is not flagged before the user types.
            if (!dataModel.isValid() && (!dataModel.mandatory ||
                    !dataModel.editable || dataModel.isFilled())) {
                textInput.showErrorHint()
            }
            if (dataModel.editable) {
                textInput.setOnTextChangeListener(
                        TextAnswerListener(dataModel, onDataAction)
                )
            }
        }
    }
}
