package app.sites

/**
 * Identical to the other GoToTellaNo wrappers: invoke only calls goToTellaNo.
 */
class GoToTellaNoFunction5(private val viewModel: SplashViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.navigateNext()
    }
}
