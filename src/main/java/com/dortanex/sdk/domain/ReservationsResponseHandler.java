/*
 * Adapts a Function1 callback for a reservation-find poll.
 */
package com.dortanex.sdk.domain;

import com.dortanex.sdk.internal.Transaction;
import com.dortanex.zdk.DortanexManager;

import kotlin.jvm.functions.Function1;

/**
 * Handles one poll result. It passes the captured manager, listener, count and transaction, plus
 * the response body, to ZDKDortanexManager.handleFindReservationPollResult.
 */
public final class ReservationsResponseHandler implements Function1 {
    public final ZDKDortanexManager manager;
    public final DortanexManager.OnFindReservationsListener listener;
    /**
     * The int captured at construction and passed along unchanged with every poll result.
     */
    public final int count;
    public final Transaction transaction;

    @Override
    public final Object invoke(Object obj) {
        // The input must be an AsyncReservationsTransactionResponseBody, or the cast throws
        // ClassCastException before the manager is called.
        return ZDKDortanexManager.handleFindReservationPollResult(this.manager, this.listener, this.count, this.transaction, (Reservation.AsyncReservationsTransactionResponseBody) obj);
    }


    /**
     * The parameter order (count, manager, transaction, listener) differs from the order used in
     * the handler call, so callers must match this signature.
     */
    public ReservationsResponseHandler(int count, ZDKDortanexManager manager, Transaction transaction, DortanexManager.OnFindReservationsListener listener) {
        this.manager = manager;
        this.listener = listener;
        this.count = count;
        this.transaction = transaction;
    }
}
