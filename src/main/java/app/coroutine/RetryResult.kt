package app.coroutine

// Outcome of a retried call, with the number of attempts it took.
sealed class RetryResult<out T> {
    data class Response<T> constructor(val attempts: Int, val response: T) : RetryResult<T>()
    /**
     * Uses Nothing so, through out T, it fits every RetryResult<T>.
     */
    data class Exception constructor(val attempts: Int, val exception: Throwable) :
        RetryResult<Nothing>()
}
