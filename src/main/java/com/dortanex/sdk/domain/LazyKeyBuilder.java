/*
 * Defers a call to Key.fetchKeysByZuids until invoke runs, and captures the list and two strings
 * at construction.
 */
package com.dortanex.sdk.domain;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class LazyKeyBuilder implements Function0 {
    public final List items;
    public final String first;
    public final String second;

    public LazyKeyBuilder(List items, String first, String second) {
        this.items = items;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // The arguments go in as first, second, items, not in the constructor's items, first,
        // second order.
        return Key.fetchKeysByZuids(this.first, this.second, this.items);
    }
}
