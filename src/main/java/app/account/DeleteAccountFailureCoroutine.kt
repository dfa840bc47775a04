/*
 * Shows the Remote Config text delete_account_failure_message in a long toast over the
 * MoreOptionsFragment's activity, shaped as a suspend block that reads Remote Config through the
 * ktx entry points.
 */
package app.account

import android.widget.Toast
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import kotlinx.coroutines.CoroutineScope

class DeleteAccountFailureCoroutine(private val fragment: MoreOptionsFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Toast.makeText(
            fragment.activity, Firebase.remoteConfig.getString("delete_account_failure_message"), Toast.LENGTH_LONG
        ).show()
    }

}
