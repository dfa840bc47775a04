/*
 * Paints a form row with a solid colour fetched from remote config, ignoring the bound model,
 * picker handler and sync action.
 */
package app.form.fields

import android.graphics.Color
import android.view.View
import app.door.InfoQuestionDataModel
import app.offers.picker.PickerSelectionHandler
import app.offers.picker.SelectionSyncAction
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

/**
 * The background ViewHolder class.
 */
class BackgroundViewHolder(view: View) : BaseViewHolder(view) {

    override fun bind(dataModel: InfoQuestionDataModel,
                      pickerHandler: PickerSelectionHandler?,
                      syncAction: SelectionSyncAction?) {
        // Color.parseColor throws IllegalArgumentException when the "background" value is not a
        // recognised colour string.
        itemView.setBackgroundColor(Color.parseColor(Firebase.remoteConfig.getString("background")))
    }
}
