/*
 * Defers either a reservation create or a checkout bundle call for captured reservation data,
 * chosen by an int kind.
 */
package com.dortanex.sdk.domain;

import kotlin.jvm.functions.Function0;

public final class ReservationDataSupplier implements Function0 {
    public final int kind;
    public final Reservation.Data data;

    /**
     * The data comes first and the kind second here, while the fields are stored with kind first.
     */
    public ReservationDataSupplier(Reservation.Data data, int kind) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Reservation.Data data = this.data;
        // kind 0 creates a reservation. Every other value, not just 1, goes to
        // Dortanex.checkOutBundle.
        switch (kind) {
            case 0:
                return Reservation.create(data);
            default:
                return Dortanex.checkOutBundle(data);
        }
    }
}
