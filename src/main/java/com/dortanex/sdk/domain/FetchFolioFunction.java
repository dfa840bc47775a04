/*
 * Adapts a Guava Function to the folio-fetch failure path. apply casts its input to ErrorType and
 * passes it, with the captured owner, errorType and listener, to
 * ZDKReservation$2.handleFetchFolioFailed. A non-ErrorType input throws ClassCastException.
 */
package com.dortanex.sdk.domain;

import com.google.common.base.Function;
import com.dortanex.zdk.ErrorType;

public final class FetchFolioFunction implements Function {
    public final ZDKReservation$2 owner;
    public final ErrorType errorType;
    public final com.dortanex.zdk.Reservation.OnFetchFolioListener listener;

    @Override
    public final Object apply(Object obj) {
        return ZDKReservation$2.handleFetchFolioFailed(this.owner, this.errorType, this.listener, (ErrorType) obj);
    }


    public FetchFolioFunction(ZDKReservation$2 owner, ErrorType errorType, com.dortanex.zdk.Reservation.OnFetchFolioListener listener) {
        this.owner = owner;
        this.errorType = errorType;
        this.listener = listener;
    }
}
