package com.dortanex.sdk.domain;

import com.google.common.base.Function;
import com.dortanex.sdk.internal.Transaction;

import kotlin.jvm.functions.Function1;

/**
 * Handles one poll result of a reservation transaction and hands it to
 * ZDKDortanexManager.handleReservationTransactionPollResult.
 */
public final class ReservationTransactionResponseHandler implements Function1 {
    public final int count;
    public final Function onSuccess;
    public final Function onFailure;
    public final ZDKDortanexManager manager;
    public final Transaction transaction;

    public ReservationTransactionResponseHandler(int count, Function onSuccess, Function onFailure, ZDKDortanexManager manager, Transaction transaction) {
        this.count = count;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.manager = manager;
        this.transaction = transaction;
    }

    @Override
    public Object invoke(Object obj) {
        return ZDKDortanexManager.handleReservationTransactionPollResult(manager, count, transaction, onSuccess, onFailure, (Reservation.AsyncReservationsTransactionResponseBody) obj);
    }
}
