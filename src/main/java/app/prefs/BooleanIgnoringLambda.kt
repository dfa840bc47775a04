package app.prefs

/**
 * Callback that ignores its Boolean result.
 */
object BooleanIgnoringLambda : (Boolean) -> Unit {
    /**
     * Default for permissionResultCallback; any result that arrives before a request sets a
     * callback is dropped.
     */
    override fun invoke(p1: Boolean) {
    }
}
