package app.account

internal class LoadingEnableAction(private val presenter: RoomKeyFragment) : () -> Unit {
    override fun invoke() {
        // When listener is null, nothing happens.
        presenter.listener?.setBottomBarVisible(true)
    }
}
