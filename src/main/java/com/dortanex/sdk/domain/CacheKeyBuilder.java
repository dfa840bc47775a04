/*
 * Builds a cache key by appending the policy's string form to the prefix. A null policy appends
 * "null", and a null prefix makes the StringBuilder constructor throw.
 */
package com.dortanex.sdk.domain;

import com.dortanex.zdk.CachePolicy;

public final class CacheKeyBuilder {
    public static String buildCacheKey(String prefix, CachePolicy cachePolicy) {
        return new StringBuilder(prefix).append(cachePolicy).toString();
    }
}
