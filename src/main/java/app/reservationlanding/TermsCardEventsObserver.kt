/*
 * Opens an InfoCardDialogFragment for each terms model the LiveData emits. It registers the
 * emitted callback in both of DialogActivity's action maps under a tag built from the model's hash
 * code, and shows the dialog under that same tag.
 */
package app.reservationlanding

import android.os.Bundle
import androidx.lifecycle.Observer
import app.cardloader.DialogActivity
import app.checkin.util.showDialogFragment
import app.infocard.InfoCardDialogFragment
import com.dortanex.mobile.apps.reservationlanding.coordinator.ReservationLandingActivity
import com.dortanex.mobile.apps.widget.infocard.model.TermsOfUseCardDataModel

/**
 * Shows the terms card; accepting calls the callback with true, declining with false.
 */
class TermsCardEventsObserver(
    private val activity: ReservationLandingActivity
) : Observer<Pair<TermsOfUseCardDataModel, (Boolean) -> Unit>> {
    override fun onChanged(value: Pair<TermsOfUseCardDataModel, (Boolean) -> Unit>) {
        val (model, callback) = value
        // Equal models give equal hash codes and so the same tag, so a later emission for an equal
        // model replaces the callbacks stored for the earlier one.
        val tag = model.hashCode().toString()
        DialogActivity.confirmActions[tag] = callback
        DialogActivity.rejectActions[tag] = callback
        val fragment = InfoCardDialogFragment()
        fragment.arguments = Bundle().apply { putParcelable("TERMS_MODEL_KEY", model) }
        activity.showDialogFragment(fragment, tag)
    }
}
