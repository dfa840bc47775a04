package com.dortanex.sdk.domain;

import kotlin.jvm.functions.Function0;

/**
 * Holds no state, and every invoke calls Dortanex.getPolicyBundle again.
 */
public final class PolicyBundleSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return Dortanex.getPolicyBundle();
    }
}
