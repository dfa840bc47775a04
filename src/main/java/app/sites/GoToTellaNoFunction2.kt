package app.sites

/**
 * Same behaviour as GoToTellaNoFunction: invoking it calls viewModel.goToTellaNo.
 */
class GoToTellaNoFunction2(private val viewModel: SplashViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.navigateNext()
    }
}
