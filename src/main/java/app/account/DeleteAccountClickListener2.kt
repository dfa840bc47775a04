/*
 * Starts account removal from a dialog button click: it shows the progress bar, loads the
 * signed-in user, then branches on that user's auth provider. The Google path runs
 * SaveUserCoroutine in the fragment's lifecycle scope and signs out when it returns true. The
 * email path hands off to Amplify's deleteUser with DeleteUserAction and DeleteUserErrorConsumer
 * as callbacks. Every step reads the fragment's binding with !!, so the fragment's view must still
 * exist.
 */
package app.account

import android.content.DialogInterface
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import db.AuthProvider
import app.checkin2.AuthUserSaveTask
import app.checkin2.LoadMessagesTask
import app.checkin2.SaveUserCoroutine
import app.auth.ui.RemoteConfigUtils
import com.amplifyframework.core.Amplify
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

internal class DeleteAccountClickListener2(val fragment: MoreOptionsFragment) :
    DialogInterface.OnClickListener {
    /**
     * The which argument is never read, so any button this listener is set on starts the same
     * flow.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.binding!!.progressBar.visibility = View.VISIBLE

        // runBlocking blocks the calling thread until LoadMessagesTask, run on the IO dispatcher,
        // returns the user; a null result selects the null branch below.
        val authUser = runBlocking(Dispatchers.IO, LoadMessagesTask(fragment.viewModel))

        // A GOOGLE user is deleted on the server, an EMAIL user through Amplify; with no user the
        // progress bar is hidden again.
        when (authUser?.authProvider) {
            AuthProvider.GOOGLE -> {
                fragment.binding!!.progressBar.setVisibility(View.VISIBLE)

                fragment.lifecycleScope.launch {
                    // withContext suspends this coroutine until SaveUserCoroutine returns, and its
                    // Boolean picks the success or failure branch.
                    if (withContext(
                            Dispatchers.IO,
                            SaveUserCoroutine(
                                fragment.viewModel,
                                authUser
                            )
                        )
                    ) {
                        // AuthUserSaveTask is started but not awaited, so the toast and signOut
                        // follow at once.
                        fragment.viewModel.launch(Dispatchers.IO, block = AuthUserSaveTask(fragment.viewModel, authUser))

                        Toast.makeText(
                            fragment.activity,
                            RemoteConfigUtils.getRemoteConfigString(
                                Firebase,
                                "data_associated_with_account_deleted_successfully_message",
                                "getString(...)"
                            ),
                            Toast.LENGTH_LONG
                        ).show()

                        fragment.signOut()
                    } else {
                        // Only the failure branch hides the progress bar here; the success branch
                        // leaves it as it is.
                        fragment.binding!!.progressBar.setVisibility(View.GONE)
                        Toast.makeText(
                            fragment.activity,
                            Firebase.remoteConfig.getString("delete_account_error_description"),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
            AuthProvider.EMAIL -> {
                // The progress bar shown above stays visible until one of these callbacks changes
                // it.
                Amplify.Auth.deleteUser(
                    DeleteUserAction(fragment, authUser),
                    DeleteUserErrorConsumer(fragment)
                )
            }
            null -> {
                fragment.binding!!.progressBar.visibility = View.GONE
                fragment.lifecycleScope.launch(Dispatchers.Main, block = DeleteAccountErrorCoroutine(fragment))
            }
            else -> {}
        }
    }
}
