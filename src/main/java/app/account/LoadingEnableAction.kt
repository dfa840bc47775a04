package app.account

internal class LoadingEnableAction(private val presenter: RoomKeyFragment) : () -> Unit {
    override fun invoke() {
        // When tellaNoView is null, nothing happens.
        presenter.tellaNoView?.setBottomBarVisible(true)
    }
}
