/*
 * An event source that can also send events, either without suspending or by suspending.
 */
package app.events

interface EventBus : EventSource {
    fun offer(event: Event): Boolean

    suspend fun publish(event: Event)
}
