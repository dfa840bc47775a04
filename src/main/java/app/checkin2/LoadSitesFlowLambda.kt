/*
 * Suspending callable that fetches the current auth user through the view model.
 */
package app.checkin2

internal class LoadSitesFlowLambda(
    val viewModel: TellaNoViewModel
) {
    suspend operator fun invoke() = viewModel.authUseCase.fetchCurrentAuthUser()
}
