package app.sites

/**
 * Wraps navigateNext as a no-argument function for passing as a callback.
 */
class GoToTellaNoFunction(private val viewModel: SplashViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.navigateNext()
    }
}
