/*
 * Defers one of two calls on a captured Object, chosen by kind.
 */
package com.dortanex.sdk.domain;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class SwitchedObjectSupplier implements Function0 {
    public final int kind;
    public final Object value;

    public SwitchedObjectSupplier(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object obj = this.value;
        // With kind 0 the value must be a Map for Reservation.fromMap, and with any other kind a
        // List for selectMultipleBundle. A wrong type throws ClassCastException only when invoke
        // runs.
        switch (kind) {
            case 0:
                return Reservation.fromMap((Map) obj);
            default:
                return Dortanex.selectMultipleBundle((List) obj);
        }
    }
}
