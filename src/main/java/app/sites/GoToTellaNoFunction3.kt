package app.sites

/**
 * No-argument callback; each invoke calls goToTellaNo on the held view model.
 */
class GoToTellaNoFunction3(private val viewModel: SplashViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.navigateNext()
    }
}
