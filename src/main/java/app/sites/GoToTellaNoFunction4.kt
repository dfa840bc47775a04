package app.sites

/**
 * Adapts goToTellaNo to () -> Unit so it fits callback parameters.
 */
class GoToTellaNoFunction4(private val viewModel: SplashViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.navigateNext()
    }
}
