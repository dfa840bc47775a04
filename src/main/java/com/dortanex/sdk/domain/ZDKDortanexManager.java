/*
 * Implements DortanexManager: most calls set a FlowContext, log, build a request on a Source and
 * pass the outcome to the caller's listener, wrapping raw data in ZDKReservation, ZDKKey and
 * similar types. requestForCachePolicy maps a CachePolicy to local-store, network or fallback
 * reads, while fetchReservation builds its own fallback chain instead. Transaction-based
 * reservation fetches and finds start a server job, then poll it once a second on pollHandler for
 * up to 30 attempts, keyed by the transaction. Keys come from HelperLocator.keyStorage() or a
 * KeyManager sync, and phone numbers are normalized with libphonenumber before an SMS challenge.
 */
package com.dortanex.sdk.domain;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import app.auth.ui.RemoteConfigUtils;

import com.google.common.base.Function;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.dortanex.sdk.Request;
import com.dortanex.sdk.Source;
import com.dortanex.sdk.internal.FlowContext;
import com.dortanex.sdk.internal.HelperLocator;
import com.dortanex.sdk.internal.LogConstants;
import com.dortanex.sdk.internal.Transaction;
import com.dortanex.sdk.internal.Utils;
import com.dortanex.sdk.internal.DortanexLog;
import com.dortanex.sdk.keystore.KeyManager;
import com.dortanex.sdk.keystore.SyncError;
import com.dortanex.zdk.CachePolicy;
import com.dortanex.zdk.Door;
import com.dortanex.zdk.ErrorType;
import com.dortanex.zdk.ZDKErrorType;
import com.dortanex.zdk.DortanexManager;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import formatting.CountryCodeFormatter;

public final class ZDKDortanexManager implements DortanexManager {

    /**
     * The public static methods down to onVerifyPhoneResult are bridges: each forwards its
     * arguments unchanged to a private member or field of the given manager, so the anonymous
     * listeners below, and any caller holding a manager, can reach them through the class.
     */
    public static Handler getFetchKeyHandler(ZDKDortanexManager manager) {
        Handler handler = manager.fetchKeyHandler;

        return handler;
    }

    /**
     * Called by the NETWORK_ELSE_CACHED listener in fetchReservation when the network read fails;
     * the listener comes before the id here, the reverse of the private method's order.
     */
    public static void callFetchReservationFromCache(ZDKDortanexManager manager, OnFetchReservationListener onFetchReservationListener, String reservationZuid) {
        manager.fetchReservationFromCache(reservationZuid, onFetchReservationListener);
    }

    /**
     * Called by the CACHED_ELSE_NETWORKED listener in fetchReservation when the local-store read
     * fails.
     */
    public static void callGetReservationFromNetwork(ZDKDortanexManager manager, OnFetchReservationListener onFetchReservationListener, String reservationZuid) {
        manager.getReservationFromNetwork(reservationZuid, onFetchReservationListener);
    }

    public static void callNotifyFetchReservationSuccess(ZDKDortanexManager manager, OnFetchReservationListener onFetchReservationListener, com.dortanex.zdk.Reservation reservation) {
        manager.notifyFetchReservationSuccess(onFetchReservationListener, reservation);
    }

    /**
     * Used by the key-sync listener in fetchKeys for both onSyncFailed, which passes null for
     * dataArr, and onSyncIncomplete, which passes the partial keys; the raw List is handed on as
     * the list of SyncError.
     */
    public static void callNotifyKeyFetchedFailed(ZDKDortanexManager manager, OnFetchKeysListener onFetchKeysListener, Key.Data[] dataArr, List list) {
        manager.notifyKeyFetchedFailed(onFetchKeysListener, dataArr, list);
    }

    public static void callNotifyKeyFetchedSuccess(ZDKDortanexManager manager, OnFetchKeysListener onFetchKeysListener, Key.Data[] dataArr) {
        manager.notifyKeyFetchedSuccess(onFetchKeysListener, dataArr);
    }

    public static String getClassName() {
        return className;
    }

    /**
     * Returns whatever processFindReservationPollResult returns, which is always Boolean.FALSE.
     */
    public static Boolean handleFindReservationPollResult(ZDKDortanexManager manager, OnFindReservationsListener onFindReservationsListener, int attempt, Transaction transaction, Reservation.AsyncReservationsTransactionResponseBody result) {
        return manager.processFindReservationPollResult(onFindReservationsListener, attempt, transaction, result);
    }

    /**
     * Takes raw Function callbacks, so the list and ErrorType arguments are not type-checked on
     * this path; they must be the typed functions that pollForReservationTransactionResult was
     * given.
     */
    public static Boolean handleReservationTransactionPollResult(ZDKDortanexManager manager, int attempt, Transaction transaction, Function onSuccess, Function onFailure, Reservation.AsyncReservationsTransactionResponseBody result) {
        return manager.processReservationTransactionPollResult(attempt, transaction, onSuccess, onFailure, result);
    }

    /**
     * Forwards to the static processVerifyPhoneResult, so no manager instance is needed; a null
     * result fails there when it is unboxed.
     */
    public static Boolean onVerifyPhoneResult(OnPhoneVerificationListener onPhoneVerificationListener, String code, Boolean result) {
        return processVerifyPhoneResult(onPhoneVerificationListener, code, result);
    }

    /**
     * Tag passed as the class argument of every log call in this class, reached from the anonymous
     * listeners either directly or through getClassName().
     */
    private static final String className = "com.dortanex.sdk.domain.ZDKDortanexManager";
    /**
     * Obtained from KeyManager.getInstance() in the constructor; fetchKeys relies on it for the
     * sync-in-progress check, for the sync itself and for the Context handed to that sync.
     */
    private final KeyManager keyManager;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs the manager; that thread must have a Looper or construction throws, and every
     * poll Runnable runs on it. Both poll loops post here with their transaction as token.
     */
    private final Handler pollHandler = new Handler();
    /**
     * Each of the three sync outcomes in fetchKeys clears every callback and message on this
     * handler by passing a null token.
     */
    private final Handler fetchKeyHandler = new Handler();
    /**
     * Delay between posting a poll and running it, measured on the SystemClock.uptimeMillis clock,
     * which does not advance while the device is in deep sleep.
     */
    private static final int POLL_INTERVAL_MS = 1000;
    /**
     * Attempts are numbered from 1 and checked before posting, so attempts 1 through 30 each run
     * one status check and a call with 31 ends with TIME_OUT_ERROR; with the 1000 ms delay that is
     * about 30 seconds plus request time.
     */
    private static final int MAX_POLL_RES_ATTEMPTS = 30;
    private static final int MAX_POLL_KEYS_ATTEMPTS = 10;

    /**
     * The Context goes to the KeyManager from getInstance(), and fetchKeys later reads it back
     * with getContext() when it starts a sync. The two Handler fields are initialized before this
     * body runs, on the same thread.
     */
    public ZDKDortanexManager(Context context) {
        KeyManager instance = KeyManager.getInstance();
        this.keyManager = instance;
        instance.setContext(context);
    }

    @Override
    public void fetchReservation(final CachePolicy cachePolicy, final String zuid, final OnFetchReservationListener fetchReservationListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.FETCH_RESERVATION);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_FETCH_RESERVATION_BY_ID Reservation: " + zuid + ", " + cachePolicy, null, false);
        // NETWORK_ELSE_CACHED tries a direct network read and, on any failure, falls back to the
        // local store, whose own outcome reaches the caller; the network error type is dropped.
        // CACHED_ELSE_NETWORKED is the mirror image, and any other policy, CACHED_ONLY included,
        // reads only the local store. A null policy throws NullPointerException at this switch,
        // after the log line.
        switch (cachePolicy) {
            case NETWORK_ELSE_CACHED:
                // A failed network read still passes through notifyFetchReservationFailed, so an
                // ERROR_FETCH_RESERVATION_BY_ID line is logged even when the cache then succeeds.
                getReservationFromNetwork(zuid, new OnFetchReservationListener() {
                    public void onFetchReservationFinished(com.dortanex.zdk.Reservation reservation) {
                        callNotifyFetchReservationSuccess(ZDKDortanexManager.this, fetchReservationListener, reservation);
                    }

                    public void onFetchReservationFailed(ErrorType errorType) {
                        callFetchReservationFromCache(ZDKDortanexManager.this, fetchReservationListener, zuid);
                    }
                });
                return;
            // The caller's listener receives the direct network result unchanged, with no cache
            // fallback.
            case NETWORK_ONLY:
                getReservationFromNetwork(zuid, fetchReservationListener);
                return;
            case CACHED_ELSE_NETWORKED:
                fetchReservationFromCache(zuid, new OnFetchReservationListener() {
                    public void onFetchReservationFinished(com.dortanex.zdk.Reservation reservation) {
                        callNotifyFetchReservationSuccess(ZDKDortanexManager.this, fetchReservationListener, reservation);
                    }

                    public void onFetchReservationFailed(ErrorType errorType) {
                        callGetReservationFromNetwork(ZDKDortanexManager.this, fetchReservationListener, zuid);
                    }
                });
                return;
            default:
                fetchReservationFromCache(zuid, fetchReservationListener);
                return;
        }
    }

    /**
     * Reads only the local store. A null Reservation.Data means nothing is stored under the id and
     * becomes RESERVATION_NOT_FOUND; a thrown error is mapped by getErrorTypeFromThrowable, so an
     * IOException becomes CONNECTION_ERROR.
     */
    private void fetchReservationFromCache(String reservationZuid, final OnFetchReservationListener onFetchReservationListener) {
        Reservation.fetchReservation(reservationZuid).fromLocalStore().withSuccessListener(new Function1<Reservation.Data, Boolean>() {
            public Boolean invoke(Reservation.Data reservationData) {
                if (reservationData != null) {
                    ZDKDortanexManager.this.notifyFetchReservationSuccess(onFetchReservationListener, new ZDKReservation(reservationData));
                } else {
                    ZDKDortanexManager.this.notifyFetchReservationFailed(onFetchReservationListener, ZDKErrorType.registerError(ZDKErrorType.RESERVATION_NOT_FOUND.name(), "Couldn't fetch reservation"));
                }
                return Boolean.FALSE;
            }
        }).withErrorListener(new Function1<Throwable, Boolean>() {
            public Boolean invoke(Throwable throwable) {
                ZDKDortanexManager.this.notifyFetchReservationFailed(onFetchReservationListener, ZDKDortanexManager.this.getErrorTypeFromThrowable(throwable));
                return Boolean.FALSE;
            }
        });
    }

    /**
     * Starts an asynchronous fetch transaction on the server and polls it from attempt 1. The poll
     * may yield several reservations; only the first is reported, and a list Utils.notEmpty
     * rejects becomes RESERVATION_NOT_FOUND. If the transaction cannot be started, every throwable
     * is reported as RESERVATION_NOT_FOUND, whereas a failed poll request keeps the type from
     * getErrorTypeFromThrowable and a timeout gives TIME_OUT_ERROR.
     */
    private void fetchReservationFromNetwork(final String reservationZuid, final OnFetchReservationListener fetchReservationListener) {
        Reservation.startFetchReservationAsynch(reservationZuid).withSuccessListener(new Function1<Transaction, Boolean>() {
            public Boolean invoke(Transaction transaction) {
                ZDKDortanexManager.this.pollForReservationTransactionResult(1, transaction, new Function<List<com.dortanex.zdk.Reservation>, Void>() {
                    public Void apply(List<com.dortanex.zdk.Reservation> list) {
                        if (Utils.notEmpty(list)) {
                            ZDKDortanexManager.this.notifyFetchReservationSuccess(fetchReservationListener, list.get(0));
                        } else {
                            ZDKDortanexManager.this.notifyFetchReservationFailed(fetchReservationListener, ZDKErrorType.registerError(ZDKErrorType.RESERVATION_NOT_FOUND.name(), "Couldn't fetch reservation"));
                        }
                        return null;
                    }
                }, new Function<ErrorType, Void>() {
                    public Void apply(ErrorType errorType) {
                        ZDKDortanexManager.this.notifyFetchReservationFailed(fetchReservationListener, errorType);
                        return null;
                    }
                });
                return Boolean.FALSE;
            }
        }).withErrorListener(new Function1<Throwable, Boolean>() {
            public Boolean invoke(Throwable throwable) {
                ZDKDortanexManager.this.notifyFetchReservationFailed(fetchReservationListener, ZDKErrorType.registerError(ZDKErrorType.RESERVATION_NOT_FOUND.name(), "Couldn't fetch reservation"));
                return Boolean.FALSE;
            }
        });
    }

    /**
     * Only IOException and its subclasses count as connection errors; anything else, including a
     * null throwable since instanceof is false for null, becomes UKNOWN_ERROR.
     */
    private ErrorType getErrorTypeFromThrowable(Throwable throwable) {
        if (throwable instanceof IOException) {
            return ZDKErrorType.CONNECTION_ERROR;
        }
        return ZDKErrorType.UKNOWN_ERROR;
    }

    /**
     * Direct network read through requestForCachePolicy with NETWORK_ONLY, that is
     * source.fromNetwork(). Every error, whether a dropped connection or a missing record, is
     * reported as RESERVATION_NOT_FOUND, so the listener sees the same type for both.
     */
    private void getReservationFromNetwork(String reservationZuid, final OnFetchReservationListener onFetchReservationListener) {
        requestForCachePolicy(Reservation.getReservation(reservationZuid), CachePolicy.NETWORK_ONLY).withErrorListener(new Function1<Throwable, Boolean>() {
            public Boolean invoke(Throwable throwable) {
                ZDKDortanexManager.this.notifyFetchReservationFailed(onFetchReservationListener, ZDKErrorType.registerError(ZDKErrorType.RESERVATION_NOT_FOUND.name(), "Couldn't fetch reservation"));
                return Boolean.FALSE;
            }
        }).withSuccessListener(new Function1<Reservation.Data, Boolean>() {
            public Boolean invoke(Reservation.Data reservationData) {
                ZDKDortanexManager.this.notifyFetchReservationSuccess(onFetchReservationListener, new ZDKReservation(reservationData));
                return Boolean.FALSE;
            }
        });
    }

    /**
     * Bundles whose reservation() is null are skipped, and each kept reservation gets the bundle's
     * mainOffer as room info. For three bundles where the second lacks a reservation, the result
     * holds two entries in input order; an empty array gives an empty list.
     */
    private List<com.dortanex.zdk.Reservation> getReservationsFromBundleResult(Reservation.DataBundle[] dataBundleData) {
        ArrayList<com.dortanex.zdk.Reservation> resReservations = new ArrayList<>();
        for (Reservation.DataBundle dataBundle : dataBundleData) {
            if (dataBundle.reservation() != null) {
                ZDKReservation reservation = new ZDKReservation(dataBundle.reservation());
                reservation.setRoomInfo(dataBundle.mainOffer());
                resReservations.add(reservation);
            }
        }
        return resReservations;
    }

    @Override
    public void fetchReservations(final CachePolicy cachePolicy, final OnFetchReservationsListener onFetchReservationsListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.FETCH_RESERVATIONS);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, CacheKeyBuilder.buildCacheKey("INFO_CALL_FETCH_RESERVATIONS ", cachePolicy), null, false);
        // Uses the generic policy mapping, unlike fetchReservation. The INFO_DID log counts
        // reservations after null bundles are dropped, not the raw bundle count.
        requestForCachePolicy(Reservation.getMyReservations(), cachePolicy).withErrorListener(new Function1<Throwable, Boolean>() {
            public Boolean invoke(Throwable throwable) {
                DortanexLog.serverLog(ZDKDortanexManager.className, DortanexLog.LogLevel.ERROR, CacheKeyBuilder.buildCacheKey("ERROR_FETCH_RESERVATIONS ", cachePolicy), throwable, true);
                ZDKDortanexManager.this.notifyFetchReservationsFailed(onFetchReservationsListener, throwable);
                return Boolean.FALSE;
            }
        }).withSuccessListener(new Function1<Reservation.DataBundle[], Boolean>() {
            public Boolean invoke(Reservation.DataBundle[] dataBundleArr) {
                List<com.dortanex.zdk.Reservation> resReservations = ZDKDortanexManager.this.getReservationsFromBundleResult(dataBundleArr);
                DortanexLog.serverLog(ZDKDortanexManager.className, DortanexLog.LogLevel.INFO, "INFO_DID_FETCH_RESERVATIONS " + resReservations.size(), null, true);
                ZDKDortanexManager.this.notifyFetchReservationsSuccess(onFetchReservationsListener, resReservations);
                return Boolean.FALSE;
            }
        });
    }

    @Override
    public void fetchSharedReservation(final String zuid, final String token, final OnFetchReservationListener fetchSharedListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.FETCH_SHARED_RESERVATION);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_FETCH_SHARED_RESERVATION_BY_ID_AND_TOKEN Reservation: " + zuid, null, false);
        // Always refetches through the polled network transaction, then claims the key with the
        // share token; the caller hears success only after the claim succeeds, and a claim failure
        // passes the claim's own error through. Unlike the notify helpers, fetchSharedListener is
        // called directly, so it must not be null.
        fetchUpdatedReservation(zuid, new OnFetchReservationListener() {
            public void onFetchReservationFailed(ErrorType errorType) {
                DortanexLog.serverLog(ZDKDortanexManager.className, DortanexLog.LogLevel.ERROR, "ERROR_FETCH_SHARED_RESERVATION_BY_ID_AND_TOKEN " + LogConstants.errorTypeString(errorType) + " Reservation: " + zuid, null, true);
                fetchSharedListener.onFetchReservationFailed(errorType);
            }

            public void onFetchReservationFinished(final com.dortanex.zdk.Reservation reservation) {
                // A null reservation is treated as not found and registers a RESERVATION_NOT_FOUND
                // error with its own message.
                if (reservation != null) {
                    DortanexLog.serverLog(ZDKDortanexManager.className, DortanexLog.LogLevel.INFO, "INFO_DID_FETCH_SHARED_RESERVATION_BY_ID_AND_TOKEN Reservation: " + zuid, null, true);
                    reservation.claimKey(token, new com.dortanex.zdk.Reservation.OnReservationKeyClaimListener() {
                        public void onReservationKeyClaimed() {
                            fetchSharedListener.onFetchReservationFinished(reservation);
                        }

                        public void onReservationKeyClaimFailed(ErrorType errorType) {
                            fetchSharedListener.onFetchReservationFailed(errorType);
                        }
                    });
                    return;
                }
                DortanexLog.serverLog(ZDKDortanexManager.className, DortanexLog.LogLevel.ERROR, "ERROR_FETCH_SHARED_RESERVATION_BY_ID_AND_TOKEN  Couldn't fetch reservation. Reservation: " + zuid, null, true);
                fetchSharedListener.onFetchReservationFailed(ZDKErrorType.registerError(ZDKErrorType.RESERVATION_NOT_FOUND.name(), "Couldn't fetch reservation."));
            }
        });
    }

    @Override
    public void fetchSite(final CachePolicy cachePolicy, final String siteZuid, final OnFetchSiteListener onFetchSiteListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.FETCH_SITE);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, Intrinsics.stringPlus("INFO_CALL_FETCH_SITE ", siteZuid), null, false);
        // The read strategy comes from requestForCachePolicy; a thrown error is logged with the
        // throwable and then mapped by getErrorTypeFromThrowable before the listener sees it.
        requestForCachePolicy(Site.getSite(siteZuid), cachePolicy).withErrorListener(new Function1<Throwable, Boolean>() {
            public Boolean invoke(Throwable throwable) {
                DortanexLog.serverLog(ZDKDortanexManager.className, DortanexLog.LogLevel.ERROR, Intrinsics.stringPlus("ERROR_FETCH_SITE ", siteZuid), throwable, true);
                ZDKDortanexManager.this.notifyFetchSiteFailed(onFetchSiteListener, throwable);
                return Boolean.FALSE;
            }
        }).withSuccessListener(new Function1<Site.Data, Boolean>() {
            public Boolean invoke(Site.Data data) {
                DortanexLog.serverLog(ZDKDortanexManager.className, DortanexLog.LogLevel.INFO, Intrinsics.stringPlus("INFO_DID_FETCH_SITE ", siteZuid), null, true);
                // The raw Site.Data is passed where a com.dortanex.zdk.Site is expected, so
                // Site.Data must implement that type.
                ZDKDortanexManager.this.notifyFetchSiteSuccess(onFetchSiteListener, data);
                return Boolean.FALSE;
            }
        });
    }

    @Override
    public void fetchSites(final CachePolicy cachePolicy, final OnFetchSitesListener onFetchSitesListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.FETCH_SITES);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, CacheKeyBuilder.buildCacheKey("INFO_CALL_FETCH_SITES ", cachePolicy), null, false);
        requestForCachePolicy(Site.getSites(), cachePolicy)
                .withErrorListener(new Function1<Throwable, Boolean>() {
                    public Boolean invoke(Throwable throwable) {
                        DortanexLog.serverLog(ZDKDortanexManager.className, DortanexLog.LogLevel.ERROR, CacheKeyBuilder.buildCacheKey("ERROR_FETCH_SITES ", cachePolicy), throwable, true);
                        ZDKDortanexManager.this.notifyFetchSitesFailed(onFetchSitesListener, throwable);
                        return Boolean.FALSE;
                    }
                })
                .withSuccessListener(new Function1<Site.Data[], Boolean>() {
                    public Boolean invoke(Site.Data[] siteDataArr) {
                        // siteDataArr.length is read for the log before the listener is checked,
                        // so this path expects a non-null array.
                        DortanexLog.serverLog(ZDKDortanexManager.className, DortanexLog.LogLevel.INFO, "INFO_DID_FETCH_SITES " + siteDataArr.length, null, true);
                        ZDKDortanexManager.this.notifyFetchSitesSuccess(onFetchSitesListener, siteDataArr);
                        return Boolean.FALSE;
                    }
                });
    }

    @Override
    public void fetchUpdatedReservation(String zuid, OnFetchReservationListener fetchReservationListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.FETCH_RESERVATION);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, Intrinsics.stringPlus("INFO_CALL_FETCH_RESERVATION_BY_ID Reservation: ", zuid), null, false);
        // Ignores any cache and always goes through the polled transaction, so the answer can take
        // up to the full poll budget of about 30 seconds.
        fetchReservationFromNetwork(zuid, fetchReservationListener);
    }

    @Override
    public void findReservations(FindParameters findParameters, final OnFindReservationsListener onFindReservationsListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.FIND_RESERVATIONS);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_FIND_RESERVATION", null, false);
        // Only the map from findParameters.getParameters() is sent. INFO_DID_FIND_RESERVATION
        // marks that the transaction started, not that results arrived; results come from polling
        // that begins at attempt 1, one second after this success.
        Reservation.startFindReservationsAsynch(findParameters.getParameters()).withErrorListener(new Function1<Throwable, Boolean>() {
            public Boolean invoke(Throwable throwable) {
                DortanexLog.serverLog(ZDKDortanexManager.className, DortanexLog.LogLevel.ERROR, "ERROR_FIND_RESERVATION", throwable, true);
                ZDKDortanexManager.this.notifyFindReservationsFailed(onFindReservationsListener, throwable);
                return Boolean.FALSE;
            }
        }).withSuccessListener(new Function1<Transaction, Boolean>() {
            public Boolean invoke(Transaction transaction) {
                DortanexLog.serverLog(ZDKDortanexManager.className, DortanexLog.LogLevel.INFO, "INFO_DID_FIND_RESERVATION", null, true);
                ZDKDortanexManager.this.pollForFindReservationResults(1, transaction, onFindReservationsListener);
                return Boolean.FALSE;
            }
        });
    }

    @Override
    public void findReservationsWithConfirmationReference(String firstName, String lastName, String confirmationReference, Date checkinDate, Date checkoutDate, OnFindReservationsListener onFindReservationsListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.FIND_RESERVATIONS);
        FindParameters findParameters = new FindParameters();
        // No site id is set here, unlike the overload below; both go through findReservations,
        // which sets the same flow context again.
        findParameters.setFirstName(firstName).setLastName(lastName).setConfirmatonReference(confirmationReference).setCheckinDate(checkinDate)
                .setCheckoutDate(checkoutDate);
        findReservations(findParameters, onFindReservationsListener);
    }

    @Override
    public void findReservationsWithConfirmationReference(String siteZuid, String firstName, String lastName, String confirmationReference, Date checkinDate,
            Date checkoutDate, OnFindReservationsListener onFindReservationsListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.FIND_RESERVATIONS);
        FindParameters findParameters = new FindParameters();
        findParameters.setSiteZuid(siteZuid).setFirstName(firstName).setLastName(lastName).setConfirmatonReference(confirmationReference).setCheckinDate(checkinDate)
                .setCheckoutDate(checkoutDate);
        findReservations(findParameters, onFindReservationsListener);
    }

    @Override
    public void findReservationsWithPMSReference(String siteZuid, String firstName, String lastName, String pmsReference,
            OnFindReservationsListener onFindReservationsListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.FIND_RESERVATIONS);
        FindParameters findParameters = new FindParameters();
        // Searches by PMS reference with no check-in or check-out dates.
        findParameters.setFirstName(firstName).setLastName(lastName).setPMSReference(pmsReference).setSiteZuid(siteZuid);
        findReservations(findParameters, onFindReservationsListener);
    }

    /**
     * Throwable variant, mapping the error through getErrorTypeFromThrowable; the ErrorType
     * overload further down passes a ready error through unchanged.
     */
    private void notifyFindReservationsFailed(OnFindReservationsListener onFindReservationsListener, Throwable throwable) {
        if (onFindReservationsListener != null) {
            onFindReservationsListener.onFindReservationsFailed(getErrorTypeFromThrowable(throwable));
        }
    }

    @Override
    public void getAllOffers(com.dortanex.zdk.Reservation reservation, OnAllOffersFetchListener onAllOffersFetchListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.FETCH_ALL_OFFERS);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_FETCH_ALL_OFFERS", null, false);
        // Offer performs the request and calls the listener; this method and the other offer
        // methods only set the flow context and log.
        Offer.getAllOffers(reservation, onAllOffersFetchListener);
    }

    @Override
    public void getCustomerOffers(OnOffersFetchListener onOffersFetchListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.FETCH_CUSTOMER_OFFERS);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_FETCH_CUSTOMER_OFFERS", null, false);
        Offer.getCustomerOffers(onOffersFetchListener);
    }

    @Override
    public String getDeviceZuid() {
        // Returns Device.getDeviceId() as it is, with no flow context or logging.
        return Device.getDeviceId();
    }

    @Override
    public Door getDoorByZuid(String doorZuid) {
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, Intrinsics.stringPlus("INFO_CALL_GET_DOOR_BY_ZUID Zuid: ", doorZuid), null, false);
        // Logged to the server, unlike the key lookups below, which only print locally.
        return ZDKDoor.getByZuid(doorZuid);
    }

    @Override
    public com.dortanex.zdk.Key getKeyByDoorReference(String doorReference) {
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_GET_KEY_BY_DOOR_REFERENCE Reference: " + doorReference);
        // A reference that Utils.isEmpty rejects returns null before storage is read. Otherwise
        // every stored key and each of its door names is scanned in storage order and the first
        // exact, case-sensitive match wins: with key A holding door 101 and key B holding 101 and
        // 102, reference 101 yields A and 102 yields B.
        if (Utils.isEmpty(doorReference)) {
            return null;
        }
        for (Key.Data key : HelperLocator.keyStorage().getAllKeys()) {
            for (String doorName : key.getDoorNames()) {
                if (doorReference.equals(doorName)) {
                    return new ZDKKey(key);
                }
            }
        }
        return null;
    }

    @Override
    public com.dortanex.zdk.Key getKeyByZuid(String keyZuid) {
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_GET_KEY_BY_ZUID Zuid: " + keyZuid);
        // The storage lookup uses the path form of the id, so zuid abc is looked up as
        // /v3/keys/abc, and String.format renders a null zuid as /v3/keys/null. No stored entry
        // yields null.
        String keyPath = String.format("/v3/keys/%s", keyZuid);
        Key.Data key = HelperLocator.keyStorage().get(keyPath, Key.Data.class);
        if (key != null) {
            return new ZDKKey(key);
        }
        return null;
    }

    @Override
    public List<com.dortanex.zdk.Key> getKeys() {
        // Wraps every stored key with no filtering; empty storage gives an empty list. No flow
        // context or logging is done here.
        List<Key.Data> keysData = HelperLocator.keyStorage().getAllKeys();
        ArrayList<com.dortanex.zdk.Key> resKeys = new ArrayList<>();
        for (Key.Data key : keysData) {
            resKeys.add(new ZDKKey(key));
        }
        return resKeys;
    }

    @Override
    public void getReservationOffers(com.dortanex.zdk.Reservation reservation, OnOffersFetchListener onOffersFetchListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.FETCH_RESERVATION_OFFERS);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_FETCH_RESERVATION_OFFERS", null, false);
        Offer.getReservationOffers(reservation, onOffersFetchListener);
    }

    @Override
    public void getSiteOffers(com.dortanex.zdk.Site site, OnOffersFetchListener onOffersFetchListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.FETCH_SITE_OFFERS);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_FETCH_SITE_OFFERS", null, false);
        Offer.getSiteOffers(site, onOffersFetchListener);
    }

    /**
     * Delegates to the KeyManager. This method is not part of the DortanexManager interface.
     */
    public Request<Key.Store[]> registerDevice(Function2<List<? extends Key.Store>, ErrorType, Unit> callback) {
        return this.keyManager.registerDevice(callback);
    }

    @Override
    public void requestSMSChallenge(final String phoneNumber, final OnPhoneVerificationListener onPhoneVerificationListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.VERIFY_PHONE_NUMBER);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, Intrinsics.stringPlus("INFO_CALL_REQUEST_SMS_CHALLENGE Phone: ", phoneNumber), null, false);
        // parsePhoneNumber returns null for unparsable or invalid numbers; the listener then gets
        // INVALID_PHONE_NUMBER synchronously and no request is made. Otherwise the normalized
        // plus-prefixed form is sent, not the raw input.
        String parsedPhone = parsePhoneNumber(phoneNumber);
        if (parsedPhone == null) {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_REQUEST_SMS_CHALLENGE" + LogConstants.errorTypeString(ZDKErrorType.INVALID_PHONE_NUMBER) + " Phone: " + phoneNumber, null, true);
            onPhoneVerificationListener.OnPhoneVerificationFailed(ZDKErrorType.INVALID_PHONE_NUMBER);
            return;
        }
        // The listener is called directly, so it must not be null. OnPhoneVerificationSuccess here
        // means the SMS challenge was requested; verifyPhone reports the code check through the
        // same listener type.
        Account.validatePhone(parsedPhone).withSuccessListener(new Function1<Void, Boolean>() {
            public Boolean invoke(Void response) {
                DortanexLog.serverLog(ZDKDortanexManager.className, DortanexLog.LogLevel.INFO, Intrinsics.stringPlus("INFO_DID_REQUEST_SMS_CHALLENGE Phone: ", phoneNumber), null, true);
                onPhoneVerificationListener.OnPhoneVerificationSuccess();
                return Boolean.FALSE;
            }
        }).withErrorListener(new Function1<Throwable, Boolean>() {
            public Boolean invoke(Throwable throwable) {
                DortanexLog.serverLog(ZDKDortanexManager.className, DortanexLog.LogLevel.ERROR, Intrinsics.stringPlus("ERROR_REQUEST_SMS_CHALLENGE Phone: ", phoneNumber), throwable, true);
                onPhoneVerificationListener.OnPhoneVerificationFailed(ZDKDortanexManager.this.getErrorTypeFromThrowable(throwable));
                return Boolean.FALSE;
            }
        });
    }

    /**
     * CACHED_ONLY reads the local store, CACHED_ELSE_NETWORKED falls back to the network,
     * NETWORK_ONLY uses only the network, and every other value, NETWORK_ELSE_CACHED included,
     * reads the network with a local-store fallback. A null policy throws NullPointerException at
     * this switch.
     */
    private <T> Request<T> requestForCachePolicy(Source<T> source, CachePolicy cachePolicy) {
        switch (cachePolicy) {
            case CACHED_ONLY:
                return source.fromLocalStore();
            case CACHED_ELSE_NETWORKED:
                return source.fromLocalStoreFallbackToNetwork();
            case NETWORK_ONLY:
                return source.fromNetwork();
            default:
                return source.fromNetworkFallbackToLocalStore();
        }
    }

    @Override
    public void updatePushToken(final String token, String deviceZuid, final OnPushTokenSentListener onPushTokenSentListener) {
        // No flow context is set. The token is printed only to the local log on success. The
        // listener is called directly on both paths, before the error log on failure, so it must
        // not be null.
        Device.updateDevice(deviceZuid, token).withSuccessListener(new Function1<Void, Boolean>() {
            public Boolean invoke(Void result) {
                DortanexLog.printLog(ZDKDortanexManager.className, DortanexLog.LogLevel.INFO, "Token sent to server: " + token);
                onPushTokenSentListener.onPushTokenSentSuccess();
                return Boolean.FALSE;
            }
        }).withErrorListener(new Function1<Throwable, Boolean>() {
            public Boolean invoke(Throwable throwable) {
                onPushTokenSentListener.onPushTokenSentFailed();
                DortanexLog.printLog(ZDKDortanexManager.className, DortanexLog.LogLevel.ERROR, "Error sending token to server... ");
                return Boolean.FALSE;
            }
        });
    }

    @Override
    public void verifyPhone(final String code, final OnPhoneVerificationListener onPhoneVerificationListener) {
        // No flow context is set, unlike requestSMSChallenge. A successful response goes to
        // PhoneVerificationCallback, built with the code and the listener; a request error is
        // mapped by getErrorTypeFromThrowable.
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_VERIFY_PHONE", null, false);
        Account.validateCode(code).withSuccessListener(new PhoneVerificationCallback(code, onPhoneVerificationListener))
                .withErrorListener(new Function1<Throwable, Boolean>() {
                    public Boolean invoke(Throwable throwable) {
                        DortanexLog.serverLog(ZDKDortanexManager.className, DortanexLog.LogLevel.ERROR, "ERROR_VERIFY_PHONE", throwable, true);
                        onPhoneVerificationListener.OnPhoneVerificationFailed(ZDKDortanexManager.this.getErrorTypeFromThrowable(throwable));
                        return Boolean.FALSE;
                    }
                });
    }

    /**
     * true reports success and false reports INVALID_RESPONSE_CODE; a null result throws
     * NullPointerException on unboxing. Always returns Boolean.FALSE.
     */
    private static Boolean processVerifyPhoneResult(OnPhoneVerificationListener onPhoneVerificationListener, String code, Boolean result) {
        if (result) {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_VERIFY_PHONE", null, true);
            onPhoneVerificationListener.OnPhoneVerificationSuccess();
        } else {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_VERIFY_PHONE", null, true);
            onPhoneVerificationListener.OnPhoneVerificationFailed(ZDKErrorType.INVALID_RESPONSE_CODE);
        }
        return Boolean.FALSE;
    }

    private void notifyFetchReservationsFailed(OnFetchReservationsListener onFetchReservationsListener, Throwable throwable) {
        // The error type is computed before the null check, but the listener is only called when
        // present; the other Throwable-taking notify methods below follow the same pattern.
        ErrorType error = getErrorTypeFromThrowable(throwable);
        if (onFetchReservationsListener != null) {
            onFetchReservationsListener.onFetchReservationsFailed(error);
        }
    }

    private void notifyFetchReservationsSuccess(OnFetchReservationsListener onFetchReservationsListener, List<com.dortanex.zdk.Reservation> list) {
        if (onFetchReservationsListener != null) {
            onFetchReservationsListener.onFetchReservationsFinished(list);
        }
    }

    private void notifyFetchReservationFailed(OnFetchReservationListener onFetchReservationListener, ErrorType errorType) {
        // Logs an ERROR line on every call, even when the listener is null or a cache fallback
        // will follow.
        DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_FETCH_RESERVATION_BY_ID" + LogConstants.errorTypeString(errorType) + " Fetch reservation failed", null, true);
        if (onFetchReservationListener != null) {
            onFetchReservationListener.onFetchReservationFailed(errorType);
        }
    }

    private void notifyFetchReservationSuccess(OnFetchReservationListener onFetchReservationListener, com.dortanex.zdk.Reservation reservation) {
        if (onFetchReservationListener != null) {
            onFetchReservationListener.onFetchReservationFinished(reservation);
        }
    }

    private void notifyFetchSiteFailed(OnFetchSiteListener onFetchSiteListener, Throwable throwable) {
        ErrorType error = getErrorTypeFromThrowable(throwable);
        if (onFetchSiteListener != null) {
            onFetchSiteListener.onFetchSiteFailed(error);
        }
    }

    private void notifyFetchSiteSuccess(OnFetchSiteListener onFetchSiteListener, com.dortanex.zdk.Site site) {
        if (onFetchSiteListener != null) {
            onFetchSiteListener.onFetchSiteFinished(site);
        }
    }

    private void notifyFetchSitesFailed(OnFetchSitesListener onFetchSitesListener, Throwable throwable) {
        ErrorType error = getErrorTypeFromThrowable(throwable);
        if (onFetchSitesListener != null) {
            onFetchSitesListener.onFetchSitesFailed(error);
        }
    }

    private void notifyFetchSitesSuccess(OnFetchSitesListener onFetchSitesListener, Site.Data[] dataArr) {
        if (onFetchSitesListener != null) {
            // Arrays.asList wraps the array without copying it, so the listener gets a fixed-size
            // list backed by siteDataArr, on which add or remove throws
            // UnsupportedOperationException.
            onFetchSitesListener.onFetchSitesFinished(Arrays.asList(dataArr));
        }
    }

    /**
     * Used by the poll paths, where the error is already an ErrorType such as TIME_OUT_ERROR or
     * one registered from the server's code and message.
     */
    private void notifyFindReservationsFailed(OnFindReservationsListener onFindReservationsListener, ErrorType errorType) {
        if (onFindReservationsListener != null) {
            onFindReservationsListener.onFindReservationsFailed(errorType);
        }
    }

    private void notifyFindReservationsSuccess(OnFindReservationsListener onFindReservationsListener, List<com.dortanex.zdk.Reservation> list) {
        if (onFindReservationsListener != null) {
            onFindReservationsListener.onFindReservationsFinished(list);
        }
    }

    private void notifyKeyFetchedFailed(OnFetchKeysListener onFetchKeysListener, Key.Data[] keysData, List<SyncError> syncErrors) {
        // The message uses the list's own toString, unlike the line-per-error text built in
        // fetchKeys for the log. When keysData holds keys, the registered KEYSTORE_SYNC_ERROR is
        // replaced by KEYSTORE_SYNC_INCOMPLETE and the keys are handed over: two partial keys give
        // KEYSTORE_SYNC_INCOMPLETE and a list of two ZDKKey, while no keys give the registered
        // error and an empty list.
        String error = "Sync errors, " + syncErrors;
        if (onFetchKeysListener != null) {
            ErrorType err = ZDKErrorType.registerError(ZDKErrorType.KEYSTORE_SYNC_ERROR.name(), error);
            ArrayList<com.dortanex.zdk.Key> resKeys = new ArrayList<>();
            if (Utils.notEmpty(keysData)) {
                for (Key.Data keyData : keysData) {
                    resKeys.add(new ZDKKey(keyData));
                }
                err = ZDKErrorType.KEYSTORE_SYNC_INCOMPLETE;
            }
            onFetchKeysListener.onFetchKeysFailed(err, resKeys);
        }
    }

    private void notifyKeyFetchedSuccess(OnFetchKeysListener onFetchKeysListener, Key.Data[] keysData) {
        // An empty key array still counts as success: the listener gets an empty list through
        // onFetchKeysFinished.
        if (Utils.notEmpty(keysData)) {
            DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "INFO_FETCH_KEYS_FINISHED - Number of keys: " + keysData.length);
        } else {
            DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "INFO_FETCH_KEYS_FINISHED - No keys");
        }
        if (onFetchKeysListener != null) {
            ArrayList<com.dortanex.zdk.Key> resKeys = new ArrayList<>();
            if (Utils.notEmpty(keysData)) {
                for (Key.Data keyData : keysData) {
                    resKeys.add(new ZDKKey(keyData));
                }
            }
            onFetchKeysListener.onFetchKeysFinished(resKeys);
        }
    }

    private void notifySyncAlreadyInProgress(OnFetchKeysListener onFetchKeysListener) {
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "Sync already in progress");
        if (onFetchKeysListener != null) {
            // SERVICE_BUSY with an empty list tells this caller that nothing was started; the sync
            // already running reports only to the listener captured by the call that began it.
            onFetchKeysListener.onFetchKeysFailed(ZDKErrorType.SERVICE_BUSY, new ArrayList<>());
        }
    }

    private void notifyFetchGuestRegistrationConfigurationFailed(OnFetchGuestRegistrationConfigurationListener onFetchGuestRegistrationConfigurationListener, Throwable throwable) {
        ErrorType error = getErrorTypeFromThrowable(throwable);
        if (onFetchGuestRegistrationConfigurationListener != null) {
            onFetchGuestRegistrationConfigurationListener.onFetchGuestRegistrationConfigurationFailed(error);
        }
    }

    private void notifyFetchGuestRegistrationConfigurationSuccess(OnFetchGuestRegistrationConfigurationListener onFetchSitesListener, String data) {
        if (onFetchSitesListener != null) {
            onFetchSitesListener.onFetchGuestRegistrationConfigurationFinished(data);
        }
    }

    @Override
    public void fetchCustomerSites(CachePolicy cachePolicy, final OnFetchCustomerSitesListener onFetchCustomerSitesListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.FETCH_CUSTOMER_SITES);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, CacheKeyBuilder.buildCacheKey("INFO_CALL_FETCH_CUSTOMER_SITES ", cachePolicy), null, false);
        requestForCachePolicy(Site.getCustomerSites(), cachePolicy)
                .withErrorListener(new Function1<Throwable, Boolean>() {
                    public Boolean invoke(Throwable throwable) {
                        // The listener is null-checked inline rather than through a notify helper,
                        // and getErrorTypeFromThrowable runs twice, once for the log and once for
                        // the listener, giving the same type both times.
                        ErrorType error = ZDKDortanexManager.this.getErrorTypeFromThrowable(throwable);
                        DortanexLog.serverLog(ZDKDortanexManager.className, DortanexLog.LogLevel.ERROR, "ERROR_FETCH_CUSTOMER_SITES " + LogConstants.errorTypeString(error) + " Find customer sites failed", throwable, true);
                        if (onFetchCustomerSitesListener != null) {
                            onFetchCustomerSitesListener.onFetchCustomerSitesFailed(ZDKDortanexManager.this.getErrorTypeFromThrowable(throwable));
                        }
                        return Boolean.FALSE;
                    }
                })
                .withSuccessListener(new Function1<CustomerSites.Data, Boolean>() {
                    public Boolean invoke(CustomerSites.Data fetchedSites) {
                        // fetchedSites.getSites().length is read for the log before the listener
                        // is checked, so this path expects a non-null sites array.
                        DortanexLog.serverLog(ZDKDortanexManager.className, DortanexLog.LogLevel.INFO, "INFO_DID_FETCH_CUSTOMER_SITES " + fetchedSites.getSites().length, null, true);
                        if (onFetchCustomerSitesListener != null) {
                            // The CustomerSites.Data object itself is passed as the result,
                            // without a wrapper.
                            onFetchCustomerSitesListener.onFetchCustomerSitesFinished(fetchedSites);
                        }
                        return Boolean.FALSE;
                    }
                });
    }

    private void notifyFetchReservationFindConfigurationFailed(OnFetchReservationFindConfigurationListener onFetchReservationFindConfigurationListener, Throwable throwable) {
        ErrorType error = getErrorTypeFromThrowable(throwable);
        if (onFetchReservationFindConfigurationListener != null) {
            onFetchReservationFindConfigurationListener.onFetchReservationFindConfigurationFailed(error);
        }
    }

    private void notifyFetchReservationFindConfigurationSuccess(OnFetchReservationFindConfigurationListener onFetchReservationFindConfigurationListener, String data) {
        if (onFetchReservationFindConfigurationListener != null) {
            onFetchReservationFindConfigurationListener.onFetchReservationFindConfigurationFinished(data);
        }
    }

    @Override
    public void fetchReservationFindConfiguration(final CachePolicy cachePolicy, String siteZuid, String sourceZuid, final OnFetchReservationFindConfigurationListener onFetchReservationFindConfigurationListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.FETCH_FIND_CONFIGURATION);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, CacheKeyBuilder.buildCacheKey("INFO_CALL_FETCH_RESERVATION_FIND_CONFIGURATION ", cachePolicy), null, false);
        // The configuration arrives as a raw String and is passed on unparsed; the read strategy
        // comes from requestForCachePolicy, and each log line carries the cache policy.
        requestForCachePolicy(Site.fetchReservationFindConfiguration(siteZuid, sourceZuid), cachePolicy).withErrorListener(new Function1<Throwable, Boolean>() {
            public Boolean invoke(Throwable throwable) {
                DortanexLog.serverLog(ZDKDortanexManager.className, DortanexLog.LogLevel.ERROR, CacheKeyBuilder.buildCacheKey("ERROR_FETCH_RESERVATION_FIND_CONFIGURATION ", cachePolicy), throwable, true);
                ZDKDortanexManager.this.notifyFetchReservationFindConfigurationFailed(onFetchReservationFindConfigurationListener, throwable);
                return Boolean.FALSE;
            }
        }).withSuccessListener(new Function1<String, Boolean>() {
            public Boolean invoke(String resConfiguration) {
                DortanexLog.serverLog(ZDKDortanexManager.className, DortanexLog.LogLevel.INFO, CacheKeyBuilder.buildCacheKey("INFO_DID_FETCH_RESERVATION_FIND_CONFIGURATION ", cachePolicy), null, true);
                ZDKDortanexManager.this.notifyFetchReservationFindConfigurationSuccess(onFetchReservationFindConfigurationListener, resConfiguration);
                return Boolean.FALSE;
            }
        });
    }

    @Override
    public void fetchGuestRegistrationConfiguration(final CachePolicy cachePolicy, String siteZuid, String sourceZuid, final OnFetchGuestRegistrationConfigurationListener onFetchGuestRegistrationConfigurationListener) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.FETCH_GUEST_REGISTRATION_CONFIGURATION);
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, CacheKeyBuilder.buildCacheKey("INFO_CALL_FETCH_GUEST_REGISTRATION_CONFIGURATION ", cachePolicy), null, false);
        // Same flow as fetchReservationFindConfiguration, for the guest-registration configuration
        // of the given site and source.
        requestForCachePolicy(Site.fetchGuestRegistrationConfiguration(siteZuid, sourceZuid), cachePolicy).withErrorListener(new Function1<Throwable, Boolean>() {
            public Boolean invoke(Throwable throwable) {
                DortanexLog.serverLog(ZDKDortanexManager.className, DortanexLog.LogLevel.ERROR, CacheKeyBuilder.buildCacheKey("ERROR_FETCH_GUEST_REGISTRATION_CONFIGURATION ", cachePolicy), throwable, true);
                ZDKDortanexManager.this.notifyFetchGuestRegistrationConfigurationFailed(onFetchGuestRegistrationConfigurationListener, throwable);
                return Boolean.FALSE;
            }
        }).withSuccessListener(new Function1<String, Boolean>() {
            public Boolean invoke(String resConfiguration) {
                DortanexLog.serverLog(ZDKDortanexManager.className, DortanexLog.LogLevel.INFO, CacheKeyBuilder.buildCacheKey("INFO_DID_FETCH_GUEST_REGISTRATION_CONFIGURATION ", cachePolicy), null, true);
                ZDKDortanexManager.this.notifyFetchGuestRegistrationConfigurationSuccess(onFetchGuestRegistrationConfigurationListener, resConfiguration);
                return Boolean.FALSE;
            }
        });
    }

    private String parsePhoneNumber(String number) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber phoneNumber = null;
        try {
            // With an empty default region, libphonenumber accepts only numbers written in
            // international form with a leading plus; anything else raises NumberParseException,
            // which is logged and yields null, as does a number that parses but fails
            // isValidNumber.
            Phonenumber.PhoneNumber parsedNumber = phoneUtil.parse(number, "");
            if (!phoneUtil.isValidNumber(parsedNumber)) {
                DortanexLog.printLog(className, DortanexLog.LogLevel.WARN, "Failed to parse phone number " + number + " isValidNumber() == false");
            } else {
                phoneNumber = parsedNumber;
            }
        } catch (NumberParseException e) {
            DortanexLog.printLog(className, DortanexLog.LogLevel.WARN, RemoteConfigUtils.builder("Failed to parse phone number ", number, " ").append(e.toString()).toString());
        }
        // Joins a plus sign, the country code and the national number: a number parsed as country
        // code 44 and national number 2079460958 becomes +442079460958. getNationalNumber is a
        // long, so leading zeros of the national part are not kept.
        return phoneNumber != null ? "+" + phoneNumber.getCountryCode() + phoneNumber.getNationalNumber() : null;
    }

    private void pollForFindReservationResults(final int attempt, final Transaction transaction, final OnFindReservationsListener onFindReservationsListener) {
        // Checked before posting, so a call with attempt 31 ends the loop with TIME_OUT_ERROR
        // without another network check.
        if (attempt > MAX_POLL_RES_ATTEMPTS) {
            // pollHandler is shared by both poll loops, find and fetch. Each poll is posted with
            // its transaction as token, so clearing that token drops only this transaction's
            // pending polls.
            this.pollHandler.removeCallbacksAndMessages(transaction);
            notifyFindReservationsFailed(onFindReservationsListener, ZDKErrorType.registerError(ZDKErrorType.TIME_OUT_ERROR.name(), "Reached maximum find reservations poll attempts."));
            return;
        }
        // Posted with the transaction as token and run 1000 ms of uptime later on pollHandler's
        // thread. Each run makes one network status check; a request error clears this
        // transaction's pending polls and reports the mapped type, while a response goes to
        // ReservationsResponseHandler with the attempt number, the manager, the transaction and
        // the listener.
        this.pollHandler.postAtTime(new Runnable() {
            public void run() {
                Reservation.checkAsynchTransactionResponse(transaction)
                        .fromNetwork().withErrorListener(new Function1<Throwable, Boolean>() {
                            public Boolean invoke(Throwable throwable) {
                                ZDKDortanexManager.this.pollHandler.removeCallbacksAndMessages(transaction);
                                ZDKDortanexManager.this.notifyFindReservationsFailed(onFindReservationsListener, ZDKDortanexManager.this.getErrorTypeFromThrowable(throwable));
                                return Boolean.FALSE;
                            }
                        })
                        .withSuccessListener(new ReservationsResponseHandler(attempt, ZDKDortanexManager.this, transaction, onFindReservationsListener));
            }
        }, transaction, SystemClock.uptimeMillis() + POLL_INTERVAL_MS);
    }

    /**
     * Wraps every element, without the null filtering done for bundles; an empty array gives an
     * empty list.
     */
    private List<com.dortanex.zdk.Reservation> getReservationsFromResult(Reservation.Data[] data) {
        ArrayList<com.dortanex.zdk.Reservation> resReservations = new ArrayList<>();
        for (Reservation.Data reservationData : data) {
            resReservations.add(new ZDKReservation(reservationData));
        }
        return resReservations;
    }

    /**
     * Same loop as pollForFindReservationResults but reporting through the onSuccess and onFailure
     * functions rather than a listener, which lets fetchReservationFromNetwork reduce the result
     * to one reservation.
     */
    private void pollForReservationTransactionResult(final int attempt, final Transaction transaction, final Function<List<com.dortanex.zdk.Reservation>, Void> onSuccess, final Function<ErrorType, Void> onFailure) {
        if (attempt > MAX_POLL_RES_ATTEMPTS) {
            this.pollHandler.removeCallbacksAndMessages(transaction);
            onFailure.apply(ZDKErrorType.registerError(ZDKErrorType.TIME_OUT_ERROR.name(), "Reached maximum poll attempts"));
            return;
        }
        // The response goes to ReservationTransactionResponseHandler with the attempt, both
        // callbacks, the manager and the transaction; processReservationTransactionPollResult,
        // reachable through handleReservationTransactionPollResult, decides per response whether
        // to finish or post attempt + 1.
        this.pollHandler.postAtTime(new Runnable() {
            public void run() {
                Reservation.checkAsynchTransactionResponse(transaction)
                        .fromNetwork().withErrorListener(new Function1<Throwable, Boolean>() {
                            public Boolean invoke(Throwable throwable) {
                                ZDKDortanexManager.this.pollHandler.removeCallbacksAndMessages(transaction);
                                onFailure.apply(ZDKDortanexManager.this.getErrorTypeFromThrowable(throwable));
                                return Boolean.FALSE;
                            }
                        })
                        .withSuccessListener(new ReservationTransactionResponseHandler(attempt, onSuccess, onFailure, ZDKDortanexManager.this, transaction));
            }
        }, transaction, SystemClock.uptimeMillis() + POLL_INTERVAL_MS);
    }

    // Handles one poll response of a find-reservations transaction; polls again until the server reports it done.
    private Boolean processFindReservationPollResult(OnFindReservationsListener onFindReservationsListener, int attempt, Transaction transaction, Reservation.AsyncReservationsTransactionResponseBody result) {
        // A done result clears pending polls before the listener is told. A result still not done
        // at attempt 30 calls back with 31, which fails at once with TIME_OUT_ERROR.
        if (result.info().isDone()) {
            this.pollHandler.removeCallbacksAndMessages(transaction);
            if (result.info().isSuccess()) {
                notifyFindReservationsSuccess(onFindReservationsListener, getReservationsFromResult(result.reservations()));
            } else {
                // The server's own code and message are registered as the error type passed to the
                // listener.
                notifyFindReservationsFailed(onFindReservationsListener, ZDKErrorType.registerError(result.info().getCode(), result.info().getMessage()));
            }
        } else {
            pollForFindReservationResults(attempt + 1, transaction, onFindReservationsListener);
        }
        return Boolean.FALSE;
    }

    // Handles one poll response of a fetch-reservation transaction; polls again until the server reports it done.
    private Boolean processReservationTransactionPollResult(int attempt, Transaction transaction, Function onSuccess, Function onFailure, Reservation.AsyncReservationsTransactionResponseBody result) {
        // Not done schedules the next attempt without clearing pending polls. Both done branches
        // clear this transaction's pending polls before calling the callback. The failure carries
        // the server's code and message.
        if (!result.info().isDone()) {
            pollForReservationTransactionResult(attempt + 1, transaction, onSuccess, onFailure);
        } else if (result.info().isSuccess()) {
            this.pollHandler.removeCallbacksAndMessages(transaction);
            onSuccess.apply(getReservationsFromResult(result.reservations()));
        } else {
            this.pollHandler.removeCallbacksAndMessages(transaction);
            onFailure.apply(ZDKErrorType.registerError(result.info().getCode(), result.info().getMessage()));
        }
        return Boolean.FALSE;
    }

    @Override
    public void fetchKeys(CachePolicy cachePolicy, OnFetchKeysListener onFetchKeysListener) {
        // The cache policy is ignored: keys are always synchronized through KeyManager starting at
        // attempt 1, exactly as the one-argument fetchKeys does.
        fetchKeys(onFetchKeysListener, 1);
    }

    /**
     * attempts appears only in the log line. If a sync is already running, the caller gets
     * SERVICE_BUSY at once and no second sync starts; otherwise synchronize runs with the Context
     * the constructor stored in the KeyManager.
     */
    public void fetchKeys(final OnFetchKeysListener onFetchKeysListener, int attempts) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.FETCH_KEYS);
        // Local copy of the static tag; it shadows the field and holds the same value.
        String className = ZDKDortanexManager.className;
        DortanexLog.LogLevel level = DortanexLog.LogLevel.INFO;
        DortanexLog.serverLog(className, level, CountryCodeFormatter.format("INFO_CALL_FETCH_KEYS_SYNC_FLOW | attempts: ", attempts), null, false);
        if (this.keyManager.isSynchronizationOngoing()) {
            notifySyncAlreadyInProgress(onFetchKeysListener);
            DortanexLog.serverLog(className, level, "INFO_CALL_FETCH_KEYS_SYNC_REPEAT", null, false);
            return;
        }
        KeyManager keyManager = this.keyManager;
        keyManager.synchronize(keyManager.getContext(), new KeyManager.KeySyncListener() {
            // Puts each error on its own line after a Sync errors: header, so two errors give
            // three lines and an empty list gives just the header.
            private String getString(List<SyncError> syncErrors) {
                StringBuilder builder = new StringBuilder("Sync errors:");
                for (SyncError syncError : syncErrors) {
                    builder.append("\n");
                    builder.append(syncError);
                }
                return builder.toString();
            }

            @Override
            public void onSyncFailed(List<SyncError> syncErrors) {
                DortanexLog.serverLog(getClassName(), DortanexLog.LogLevel.ERROR, "ERROR_CALL_FETCH_KEYS_SYNC_FLOW\n" + getString(syncErrors), null, true);
                getFetchKeyHandler(ZDKDortanexManager.this).removeCallbacksAndMessages((Object) null);
                callNotifyKeyFetchedFailed(ZDKDortanexManager.this, onFetchKeysListener, null, syncErrors);
            }

            @Override
            public void onSyncFinished(Key.Data[] keysData) {
                DortanexLog.serverLog(getClassName(), DortanexLog.LogLevel.INFO, "INFO_DID_FETCH_KEYS_SYNC_FLOW", null, true);
                getFetchKeyHandler(ZDKDortanexManager.this).removeCallbacksAndMessages((Object) null);
                callNotifyKeyFetchedSuccess(ZDKDortanexManager.this, onFetchKeysListener, keysData);
            }

            @Override
            public void onSyncIncomplete(Key.Data[] keysData, List<SyncError> syncErrors) {
                DortanexLog.serverLog(getClassName(), DortanexLog.LogLevel.INFO, "INFO_CALL_FETCH_KEYS_SYNC_INCOMPLETE | keys: " + keysData.length, null, true);
                getFetchKeyHandler(ZDKDortanexManager.this).removeCallbacksAndMessages((Object) null);
                callNotifyKeyFetchedFailed(ZDKDortanexManager.this, onFetchKeysListener, keysData, syncErrors);
            }
        });
    }

    @Override
    public void fetchKeys(OnFetchKeysListener onFetchKeysListener) {
        // Same as the CachePolicy overload: a fresh sync at attempt 1.
        fetchKeys(onFetchKeysListener, 1);
    }
}
