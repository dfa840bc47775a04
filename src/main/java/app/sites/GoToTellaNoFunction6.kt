package app.sites

/**
 * Holds the view model and forwards every invoke to goToTellaNo.
 */
class GoToTellaNoFunction6(private val viewModel: SplashViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.navigateNext()
    }
}
