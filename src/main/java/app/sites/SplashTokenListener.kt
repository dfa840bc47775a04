package app.sites

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.launch

/**
 * On a successful Play services task, launches a coroutine on the view model that uploads the
 * resulting string.
 */
class SplashTokenListener(private val viewModel: SplashViewModel) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            // Upload the token delivered by the successful task
            viewModel.launch {
                val token = task.getResult()
                // The !! throws inside the coroutine when the task's result is null.
                viewModel.notificationUseCase.api.uploadToken(token!!)
            }
        }
    }
}
