/*
 * Wraps a caller's folio listener so that a failed folio fetch falls back to the reservation's
 * cached folio before any failure is reported. A success is logged and forwarded unchanged. On
 * failure, the cache lookup runs first. Only if that lookup reports an error is the original fetch
 * error logged, and the cache error is then passed on.
 */
package com.dortanex.sdk.domain;

import com.dortanex.sdk.internal.LogConstants;
import com.dortanex.sdk.internal.DortanexLog;
import com.dortanex.zdk.ErrorType;
import com.dortanex.zdk.Folio;

class ZDKReservationFetchFolioListener implements com.dortanex.zdk.Reservation.OnFetchFolioListener {

    public ZDKReservationFetchFolioListener(ZDKReservation zdkReservation,
            com.dortanex.zdk.Reservation.OnFetchFolioListener onFetchFolioListener) {
        reservation = zdkReservation;
        fetchFolioListener = onFetchFolioListener;
    }

    @Override
    public void onFetchFolioFailed(final ErrorType fetchFolioError) {
        // The caller's listener and a failure callback go to the cache lookup, which logs the
        // network error and forwards the cache error only when the cache also fails.
        ZDKReservation.fetchFolioFromCacheStatic(reservation, fetchFolioListener,
                cacheError -> logAndForwardFetchFolioFailed(fetchFolioError, fetchFolioListener, cacheError));
    }

    // Logs the original fetch error and forwards the error passed to the callback
    private Void logAndForwardFetchFolioFailed(ErrorType fetchFolioError,
            com.dortanex.zdk.Reservation.OnFetchFolioListener listener, ErrorType cacheError) {
        DortanexLog.serverLog(ZDKReservation.className, DortanexLog.LogLevel.ERROR,
                (new StringBuilder()).append("ERROR_FETCH_FOLIO_ON_RESERVATION").append(" ").append(LogConstants.errorTypeString(fetchFolioError)).toString(), null, true);
        ZDKReservation.forwardFetchFolioFailed(reservation, listener, cacheError);
        return null;
    }

    @Override
    public void onFetchFolioFinished(Folio folio) {
        DortanexLog.serverLog(ZDKReservation.className, DortanexLog.LogLevel.INFO, "INFO_DID_FETCH_FOLIO_ON_RESERVATION", null, true);
        ZDKReservation.forwardFetchFolioSuccess(reservation, fetchFolioListener, folio);
    }

    final ZDKReservation reservation;
    final com.dortanex.zdk.Reservation.OnFetchFolioListener fetchFolioListener;

}
