/*
 * Abstract no-argument function returning T that also queues CachePolicy values; getSourceType
 * removes and returns the oldest one and throws when the queue is empty.
 */
package com.dortanex.sdk.internal

import com.dortanex.zdk.CachePolicy
import java.util.ArrayList

abstract class Action<T> : () -> T {

    private val sourceType: ArrayList<CachePolicy> = ArrayList()

    fun addSource(source: CachePolicy) {
        sourceType.add(source)
    }

    @Synchronized
    fun getSourceType(): CachePolicy {
        val source = sourceType[0]
        sourceType.removeAt(0)

        return source
    }
}
