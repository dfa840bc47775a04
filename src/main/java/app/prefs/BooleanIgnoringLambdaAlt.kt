package app.prefs

/**
 * Callback that ignores its Boolean result.
 */
object BooleanIgnoringLambdaAlt : (Boolean) -> Unit {
    /**
     * Default for enableBluetoothCallback; any result that arrives before a request sets a
     * callback is dropped.
     */
    override fun invoke(p1: Boolean) {
    }
}
