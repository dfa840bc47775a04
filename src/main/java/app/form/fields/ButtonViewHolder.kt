/*
 * Binds the form's action button: its label, casing and text colour come from remote config on
 * each bind, and a click runs whatever onClickAction holds at that moment. The owner assigns
 * onClickAction, and it is read only when the button is clicked, so it may be set before or after
 * bind; a null value makes clicks do nothing.
 */
package app.form.fields

import android.content.res.ColorStateList
import androidx.core.graphics.toColorInt
import app.binding.ButtonPanelBinding
import app.door.InfoQuestionDataModel
import app.offers.picker.PickerSelectionHandler
import app.offers.picker.SelectionSyncAction
import app.ui.components.ButtonOutlineProvider
import app.ui.components.ButtonStateFactory
import app.ui.components.DebouncedClickListener
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

/**
 * The button panel ViewHolder class.
 */
class ButtonViewHolder(val binding: ButtonPanelBinding) : BaseViewHolder(binding.root) {

    var onClickAction: (() -> Unit)? = null

    override fun bind(dataModel: InfoQuestionDataModel,
                      pickerHandler: PickerSelectionHandler?,
                      syncAction: SelectionSyncAction?) {

        // Replaces each literal backslash-n pair in the config text with a real line break, so a
        // value written as Pay\nnow shows on two lines.
        binding.actionButton.text = Firebase.remoteConfig.getString("payment_folio_checkout_action").replace("\\n", "\n")

        val uppercased = Firebase.remoteConfig.getBoolean("uppercasedButtons")
        binding.actionButton.isAllCaps = uppercased
        binding.actionButton.setTextColor(ColorStateList.valueOf(Firebase.remoteConfig.getString("buttonText").toColorInt()))
        binding.actionButton.background = ButtonStateFactory.createDefaultButtonDrawable()
        binding.actionButton.outlineProvider = ButtonOutlineProvider()
        binding.actionButton.setOnClickListener(DebouncedClickListener {
            onClickAction?.invoke()
        })
    }
}
