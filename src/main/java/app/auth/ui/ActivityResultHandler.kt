/*
 * Activity result callback that finishes the owning AuthActivity with RESULT_OK when the launched
 * activity returned RESULT_OK; any other result code does nothing and leaves it open.
 */
package app.auth.ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import com.dortanex.mobile.apps.authentication.coordinator.AuthActivity
import androidx.activity.result.ActivityResultCallback

class ActivityResultHandler(private val activity: AuthActivity) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
}
