/*
 * Handles a completed account deletion. It shows a long success toast, then starts
 * AuthUserSaveTask for the given AuthUser on Dispatchers.IO, using the fragment's view model as
 * the coroutine scope. Finally it signs out.
 */
package app.account

import android.widget.Toast
import app.checkin2.AuthUserSaveTask
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.dortanex.mobile.apps.repository.database.entity.AuthUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeleteAccountSuccessCoroutine(private val fragment: MoreOptionsFragment, private val authUser: AuthUser) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Toast.makeText(
            fragment.activity,
            Firebase.remoteConfig.getString("delete_account_successfully_message"),
            Toast.LENGTH_LONG
        ).show()

        fragment.viewModel.apply {
            // launch returns at once, so signOut below runs without waiting for the save to
            // finish.
            this.launch(Dispatchers.IO, block = AuthUserSaveTask(this, authUser))
        }

        fragment.signOut()
    }

}
