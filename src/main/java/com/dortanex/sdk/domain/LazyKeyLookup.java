package com.dortanex.sdk.domain;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call to Key.sendUnlockEvents(value, items). Nothing is sent until invoke runs.
 */
public final class LazyKeyLookup implements Function0 {
    public final List items;
    public final String value;

    public LazyKeyLookup(List items, String value) {
        this.items = items;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        return Key.sendUnlockEvents(this.value, this.items);
    }
}
