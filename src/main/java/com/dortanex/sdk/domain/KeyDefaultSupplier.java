/*
 * A stateless supplier, and each invoke calls Key.fetchSyncData again.
 */
package com.dortanex.sdk.domain;

import kotlin.jvm.functions.Function0;

public final class KeyDefaultSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return Key.fetchSyncData();
    }
}
