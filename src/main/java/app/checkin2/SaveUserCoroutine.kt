package app.checkin2

import com.dortanex.mobile.apps.repository.database.entity.AuthUser

class SaveUserCoroutine(
    private val viewModel: CheckInViewModel,
    private val user: AuthUser
) {
    /**
     * Returns the result of isAuthUserValidAsync for the given user.
     */
    suspend fun run() = user.let { u ->
        viewModel.authUseCase.isAuthUserValidAsync(u)
    }
}
