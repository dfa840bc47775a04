/*
 * Binds a form row that pairs a country picker with a text input to one InfoQuestionDataModel. The
 * picker list is built from the model's pickerOptions map with a "Country" placeholder at index 0,
 * and the stored countryCodeAnswer selects an entry. When the model is editable, a pick writes
 * countryCodeAnswer and typed text writes answer, and each change is then passed to pickerHandler.
 */
package app.form.fields

import android.content.res.ColorStateList
import androidx.core.graphics.toColorInt
import app.binding.CountryInputBinding
import app.door.InfoQuestionDataModel
import app.offers.picker.PickerSelectionHandler
import app.offers.picker.SelectionSyncAction
import app.ui.components.CountryItem
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

/**
 * The country ViewHolder class.
 */
class CountryViewHolder(val binding: CountryInputBinding) : BaseViewHolder(binding.root) {

    val defaultCountryLabel = "Country"

    /**
     * Hint colours are read from remote config once, at construction, not on each bind.
     */
    init {
        val hintColor = ColorStateList.valueOf(Firebase.remoteConfig.getString("primaryText").toColorInt())
        binding.hintInput.setHintTextColor(hintColor)
        binding.hintInput.setDefaultHintTextColor(
            ColorStateList.valueOf(Firebase.remoteConfig.getString("primaryText").toColorInt())
        )
    }

    override fun bind(dataModel: InfoQuestionDataModel,
                      pickerHandler: PickerSelectionHandler?,
                      syncAction: SelectionSyncAction?) {

        val pickerItems: MutableList<CountryItem>? = dataModel.pickerOptions
                ?.map { CountryItem(it.key, it.value) }
                ?.toMutableList()
        pickerItems?.add(0, CountryItem(defaultCountryLabel, ""))

        // Both listeners are reset to no-ops first. Listeners from an earlier bind hold the
        // previous model, so this keeps them from running while the views are filled, and the
        // no-ops stay in place when the field is not editable.
        binding.countryCodeView.setOnItemSelectListener(NoOpAnyLambda)
        binding.hintInput.setOnTextChangeListener(NoOpStringLambda)

        binding.countryCodeView.setItems(pickerItems.orEmpty(), withHint = false)
        binding.countryCodeView.binding.spinner.isEnabled = dataModel.editable
        binding.hintInput.isEnabled = dataModel.editable
        binding.hintInput.hint = dataModel.textHint

        // The error hint shows for an invalid answer unless the field is mandatory, editable and
        // still empty, so an empty mandatory editable field is not flagged yet.
        if (!dataModel.isValid() && (!dataModel.mandatory || !dataModel.editable || dataModel.isFilled()))
            binding.hintInput.showErrorHint()

        binding.hintInput.setText(dataModel.answer)

        if (dataModel.countryCodeAnswer != null) {
            // The position is offset by one for the placeholder. With options {A→"a", B→"b"} and
            // answer "b", indexOf gives 1 and the position is 2. A code not in the values gives
            // -1, which selects the placeholder.
            val selectedPosition = 1 + (dataModel.pickerOptions?.values?.indexOf(dataModel.countryCodeAnswer) ?: 0)
            binding.countryCodeView.setSelectedPosition(selectedPosition)
        }

        if (dataModel.editable) {
            binding.countryCodeView.setOnItemSelectListener { item ->
                if (item is String) {
                    if (item.isBlank()) {
                        binding.countryCodeView.setHint("")
                        dataModel.countryCodeAnswer = null
                    } else {
                        binding.countryCodeView.setHint(
                            Firebase.remoteConfig.getString("country_text_hint").replace("\\n", "\n")
                        )
                        dataModel.countryCodeAnswer = item
                    }
                    pickerHandler?.invoke(dataModel)
                }
            }
        }

        if (dataModel.editable) {
            binding.hintInput.setOnTextChangeListener { text ->
                dataModel.answer = text.ifBlank { null }
                pickerHandler?.invoke(dataModel)
            }
        }
    }
}
