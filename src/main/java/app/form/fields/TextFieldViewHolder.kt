/*
 * Binds a date field whose input takes no keyboard; selecting it opens a DatePickerDialog that
 * starts on today's date. A picked date is stored in the model's answer as yyyy-MM-dd, while the
 * input shows formatDate's rendering of it. Clear empties both, and Cancel only clears focus. When
 * the model is editable, each text change is reported to pickerHandler and focus is dropped.
 */
package app.form.fields

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import androidx.core.graphics.toColorInt
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.repository.mock.model.InputTypeKeyboard
import app.binding.TextInputItemBinding
import app.door.InfoQuestionDataModel
import app.offers.picker.PickerSelectionHandler
import app.offers.picker.SelectionSyncAction
import app.checkin.util.formatDate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The text field ViewHolder class.
 */
class TextFieldViewHolder(val context: Context, val binding: TextInputItemBinding)
    : BaseViewHolder(binding.root) {

    /**
     * Hint colours come from remote config once, at construction.
     */
    init {
        val hintColor = ColorStateList.valueOf(Firebase.remoteConfig.getString("primaryText").toColorInt())
        binding.textInput.setHintTextColor(hintColor)
        binding.textInput.setDefaultHintTextColor(
            ColorStateList.valueOf(Firebase.remoteConfig.getString("primaryText").toColorInt())
        )
    }

    override fun bind(dataModel: InfoQuestionDataModel,
                      pickerHandler: PickerSelectionHandler?,
                      syncAction: SelectionSyncAction?) {
        binding.textInput.hint = dataModel.textHint
        binding.textInput.isEnabled = dataModel.editable
        binding.textInput.setInputType(InputTypeKeyboard.NONE)
        // The input's own watcher is detached before the stored answer is written, so that write
        // is not reported through it. It is not re-attached in this method.
        binding.textInput.editText.removeTextChangedListener(binding.textInput.textWatcher)
        binding.textInput.setText(dataModel.answer)

        if (dataModel.editable) {
            binding.textInput.setOnTextChangeListener {
                pickerHandler?.invoke(dataModel)
                binding.textInput.clearFocus()
            }
        }

        // This listener is set whether or not the model is editable.
        binding.textInput.setOnSelectedListener {
            // Use the current date as the default date in the picker
            val c = Calendar.getInstance()
            val year = c[Calendar.YEAR]
            val month = c[Calendar.MONTH]
            val day = c[Calendar.DAY_OF_MONTH]

            // Create a new instance of DatePickerDialog
            val datePickerDialog = DatePickerDialog(context, { _, year, month, day ->
                val c = Calendar.getInstance()
                // Calls Calendar.set(year, month, day) with the dialog's zero-based month, so
                // month 2 is March and is formatted as 03 below. The time of day stays at the
                // current time.
                c[year, month] = day
                val chosenDate = c.time

                // Locale.US keeps the stored string in ASCII digits whatever the device locale is.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val dateString = dateFormat.format(chosenDate)
                dataModel.answer = dateString
                binding.textInput.setText(c.time.formatDate())

            }, year, month, day)

            // Replaces the dialog's negative button with a remote-config label. It only drops
            // focus and leaves the answer unchanged.
            datePickerDialog.setButton(
                    DialogInterface.BUTTON_NEGATIVE,
                    Firebase.remoteConfig.getString("cancel_action").replace("\\n", "\n"),
                    DialogInterface.OnClickListener { _, buttonId ->
                        if (buttonId == DialogInterface.BUTTON_NEGATIVE) {
                            binding.textInput.clearFocus()
                        }
                    }
            )

            datePickerDialog.setButton(
                    DialogInterface.BUTTON_NEUTRAL,
                    "Clear",
                    DialogInterface.OnClickListener { _, buttonId ->
                        if (buttonId == DialogInterface.BUTTON_NEUTRAL) {
                            dataModel.answer = null
                            binding.textInput.setText("")
                        }
                    }
            )


            datePickerDialog.show()
        }
    }
}
