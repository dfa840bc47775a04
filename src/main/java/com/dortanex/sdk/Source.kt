package com.dortanex.sdk

import com.dortanex.sdk.internal.Action
import com.dortanex.zdk.CachePolicy

// Lets callers configure where the data for an action comes from: the network only,
// the local store only, one of them with the other as fallback, or the local store
// and then also the network.
// This class protects the consumers from being able to do anything other than configure their data source.
class Source<T> private constructor(private val action: Action<T>){
    companion object {
        /**
         * Synchronized on the companion object, so concurrent prepare calls run one at a time.
         */
        @Synchronized
        @JvmStatic
        fun <V> prepare(action: Action<V>): Source<V> {
            return Source(action)
        }
    }

    fun fromLocalStore(): Request<T> {
        // Each method records its policy on the wrapped action before enqueuing it.
        action.addSource(CachePolicy.CACHED_ONLY)
        return Request.enqueueLocal(action)
    }

    fun fromLocalStoreFallbackToNetwork(): Request<T> {
        action.addSource(CachePolicy.CACHED_ELSE_NETWORKED)
        return Request.enqueueLocal(action)
    }

    fun fromLocalStoreThenAlsoNetwork(): Requests<T> {
        // Local store first, then network; the action is enqueued twice, once for each policy.
        action.addSource(CachePolicy.CACHED_ONLY)
        action.addSource(CachePolicy.NETWORK_ONLY)
        return Requests.enqueueTwice(action)
    }

    fun fromNetworkFallbackToLocalStore(): Request<T> {
        action.addSource(CachePolicy.NETWORK_ELSE_CACHED)
        return Request.enqueue(action)
    }

    fun fromNetwork(): Request<T> {
        action.addSource(CachePolicy.NETWORK_ONLY)
        return Request.enqueue(action)
    }
}
