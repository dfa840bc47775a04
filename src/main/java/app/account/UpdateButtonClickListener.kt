/*
 * Handles taps on the profile's update button. It chooses between navigating back and hiding the
 * key card, based on whether the current key state is submitted.
 */
package app.account

import android.view.View
import app.model.SurveyDataModel
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

internal class UpdateButtonClickListener(private val fragment: ProfileFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // A null value or a state that is not submitted takes the else branch. The label set here
        // is the reverse of the one chosen in updateButtonState.
        val key = fragment.viewModel.getKeyStateLive().value as SurveyDataModel?
        if (key?.submitted == true) {
            fragment.binding!!.updateButton.text =
                Firebase.remoteConfig.getString("save_action").replace("\\n", "\n")
            fragment.viewModel.navigateBack()
        } else {
            fragment.binding!!.updateButton.text =
                Firebase.remoteConfig.getString("update_action").replace("\\n", "\n")
            fragment.viewModel.hideKeyCard()
        }
    }
}
